package com.ralnevio.xingxianyoushenghuo.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.config.AppConfig;
import com.ralnevio.xingxianyoushenghuo.data.CityBean;
import com.ralnevio.xingxianyoushenghuo.data.ProviceBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析省市地域xml文档
 */
public class AddressXmlParser {
	public static List<ProviceBean> parseProvinces(Context context) {
		// Apps 61 and 140 use their own resource files, whose attribute order differs from the
		// default one.
		if (AppConfig.appId==61) {
			return parseProvincesV61(context);
		}else if (AppConfig.appId==140) {
			return parseProvincesV140(context);
		}
		List<ProviceBean> proviceBeans = null;
		ProviceBean proviceBean = null;
		CityBean cityBean = null;
		List<CityBean> cityBeans = null;
		
		/**
		 * 根据资源生成xml解析器
		 */
		XmlResourceParser xmlPullParser = context.getResources().getXml(R.xml.pcd);
		
		try {
			/**
			 * 获得文档的节点
			 */
			int tag = xmlPullParser.next();
			/**
			 * XmlResourceParser有与所有xml文档节点相关的标记
			 */
			tag = xmlPullParser.getEventType();
			while (XmlPullParser.END_DOCUMENT!=tag) {
				/**
				 * 这里每一个case都是与一个xml标记相关的，如START_DOCUMENT等
				 */
				switch (tag) {
				case XmlPullParser.START_DOCUMENT:
					// The list is created only on START_DOCUMENT; if that event is not seen, the
					// province END_TAG would throw on a null list.
					proviceBeans = new ArrayList<>();
					break;
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					if (name.equals("province")) {
						proviceBean = new ProviceBean();
						cityBeans = new ArrayList<>();
						// Attributes are read by position, so the XML must keep the order id,
						// name, fullname, nid.
						proviceBean.setId(xmlPullParser.getAttributeValue(0));
						proviceBean.setName(xmlPullParser.getAttributeValue(1));
						proviceBean.setFullname(xmlPullParser.getAttributeValue(2));
						proviceBean.setNid(xmlPullParser.getAttributeValue(3));
					} else if (name.equals("city")) {
						cityBean = new CityBean();
						// City attributes are read by position: id, name, fullname, nid,
						// nparentid, parentid.
						cityBean.setId(xmlPullParser.getAttributeValue(0));
						cityBean.setName(xmlPullParser.getAttributeValue(1));
						cityBean.setFullName(xmlPullParser.getAttributeValue(2));
						cityBean.setNid(xmlPullParser.getAttributeValue(3));
						cityBean.setNparentid(xmlPullParser.getAttributeValue(4));
						cityBean.setParentid(xmlPullParser.getAttributeValue(5));
					}
					break;
				case XmlPullParser.END_TAG:
					String endName = xmlPullParser.getName();
					if (endName.equals("province")) {
						// A province is added only at its end tag, so a province that is never
						// closed is lost.
						proviceBeans.add(proviceBean);
					} else if (endName.equals("city")) {
						cityBeans.add(cityBean);
						// The same list is set again on every city, so the province ends up
						// holding all of its cities.
						proviceBean.setCity(cityBeans);
					}
					break;
				default:
					break;
				}
				tag = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return proviceBeans;
	}
	public static List<ProviceBean> parseProvincesV61(Context context) {
		List<ProviceBean> proviceBeans = null;
		ProviceBean proviceBean = null;
		CityBean cityBean = null;
		List<CityBean> cityBeans = null;
		
		/**
		 * 根据资源生成xml解析器
		 */
		XmlResourceParser xmlPullParser = context.getResources().getXml(R.xml.pcd61);
		
		try {
			/**
			 * 获得文档的节点
			 */
			int tag = xmlPullParser.next();
			/**
			 * XmlResourceParser有与所有xml文档节点相关的标记
			 */
			tag = xmlPullParser.getEventType();
			while (XmlPullParser.END_DOCUMENT!=tag) {
				/**
				 * 这里每一个case都是与一个xml标记相关的，如START_DOCUMENT等
				 */
				switch (tag) {
				case XmlPullParser.START_DOCUMENT:
					proviceBeans = new ArrayList<>();
					break;
				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					if (name.equals("province")) {
						proviceBean = new ProviceBean();
						cityBeans = new ArrayList<>();
						// This file orders attributes as id, nid, name; name also fills fullname.
						proviceBean.setId(xmlPullParser.getAttributeValue(0));
						proviceBean.setNid(xmlPullParser.getAttributeValue(1));
						proviceBean.setName(xmlPullParser.getAttributeValue(2));
						proviceBean.setFullname(xmlPullParser.getAttributeValue(2));
					} else if (name.equals("city")) {
						cityBean = new CityBean();
						cityBean.setId(xmlPullParser.getAttributeValue(0));
						cityBean.setNid(xmlPullParser.getAttributeValue(1));
						cityBean.setName(xmlPullParser.getAttributeValue(2));
						cityBean.setFullName(xmlPullParser.getAttributeValue(2));
						// Index 5 goes to nparentid and index 4 to parentid, the reverse of the
						// default file.
						cityBean.setNparentid(xmlPullParser.getAttributeValue(5));
						cityBean.setParentid(xmlPullParser.getAttributeValue(4));
					}
					break;
				case XmlPullParser.END_TAG:
					String endName = xmlPullParser.getName();
					if (endName.equals("province")) {
						proviceBeans.add(proviceBean);
					} else if (endName.equals("city")) {
						cityBeans.add(cityBean);
						proviceBean.setCity(cityBeans);
					}
					break;
				default:
					break;
				}
				tag = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return proviceBeans;
	}
	public static List<ProviceBean> parseProvincesV140(Context context) {
		List<ProviceBean> proviceBeans = null;
		ProviceBean proviceBean = null;
		CityBean cityBean = null;
		List<CityBean> cityBeans = null;
		
		/**
		 * 根据资源生成xml解析器
		 */
		XmlResourceParser xmlPullParser = context.getResources().getXml(R.xml.pod140);
		
		try {
			/**
			 * 获得文档的节点
			 */
			int tag = xmlPullParser.next();
			/**
			 * XmlResourceParser有与所有xml文档节点相关的标记
			 */
			tag = xmlPullParser.getEventType();
			while (XmlPullParser.END_DOCUMENT!=tag) {
				/**
				 * 这里每一个case都是与一个xml标记相关的，如START_DOCUMENT等
				 */
				switch (tag) {
					case XmlPullParser.START_DOCUMENT:
						proviceBeans = new ArrayList<>();
						break;
					case XmlPullParser.START_TAG:
						String name = xmlPullParser.getName();
						if (name.equals("province")) {
							proviceBean = new ProviceBean();
							cityBeans = new ArrayList<>();
							proviceBean.setId(xmlPullParser.getAttributeValue(0));
							proviceBean.setNid(xmlPullParser.getAttributeValue(1));
							proviceBean.setName(xmlPullParser.getAttributeValue(2));
							proviceBean.setFullname(xmlPullParser.getAttributeValue(2));
						} else if (name.equals("city")) {
							cityBean = new CityBean();
							cityBean.setId(xmlPullParser.getAttributeValue(0));
							cityBean.setNid(xmlPullParser.getAttributeValue(1));
							cityBean.setName(xmlPullParser.getAttributeValue(2));
							cityBean.setFullName(xmlPullParser.getAttributeValue(2));
							cityBean.setNparentid(xmlPullParser.getAttributeValue(5));
							cityBean.setParentid(xmlPullParser.getAttributeValue(4));
						}
						break;
					case XmlPullParser.END_TAG:
						String endName = xmlPullParser.getName();
						if (endName.equals("province")) {
							proviceBeans.add(proviceBean);
						} else if (endName.equals("city")) {
							cityBeans.add(cityBean);
							proviceBean.setCity(cityBeans);
						}
						break;
					default:
						break;
				}
				tag = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return proviceBeans;
	}
}

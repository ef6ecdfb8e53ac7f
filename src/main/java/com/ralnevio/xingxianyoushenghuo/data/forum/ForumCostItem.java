package com.ralnevio.xingxianyoushenghuo.data.forum;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A fee level of an activity: the cost and the least number of people it needs ("" or 0 for no
 * limit), both as typed. Parcelable for the fee screen's result, Serializable inside a post.
 */
public class ForumCostItem implements Parcelable, Serializable {

	private static final long serialVersionUID = 7711930162517201735L;

	private String cost;
	/**
	 * Kept as typed: "" and "0" both mean no limit, so parse before comparing with a head count.
	 */
	private String count;

	public ForumCostItem() {
	}

	/**
	 * Reads cost then count, the order in which writeToParcel writes them. Adding a field means
	 * changing both the same way.
	 */
	private ForumCostItem(Parcel in) {
		cost = in.readString();
		count = in.readString();
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cost);
		dest.writeString(count);
	}

	public static final Creator<ForumCostItem> CREATOR = new Creator<ForumCostItem>() {
		@Override
		public ForumCostItem createFromParcel(Parcel in) {
			return new ForumCostItem(in);
		}

		@Override
		public ForumCostItem[] newArray(int size) {
			return new ForumCostItem[size];
		}
	};
}

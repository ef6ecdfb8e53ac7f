/*
 * Handles a tap on a home service entry. The entity's URL is opened in a web view with its title
 * when it is present; otherwise the entry's mapping goes to HomeMappingNavigator.openAdvMapping.
 * The context comes from the owning HomeServiceEntryView.
 */
package com.ralnevio.xingxianyoushenghuo.activity.item.home;

import android.view.View;

import com.ralnevio.xingxianyoushenghuo.data.home.AppServiceEntity;
import com.ralnevio.xingxianyoushenghuo.data.home.AppServiceEntity.Mapping;

class ServiceEntryClickListener implements View.OnClickListener {

    private Mapping mapping;
    final HomeServiceEntryView serviceView;

    private AppServiceEntity entity;

    public ServiceEntryClickListener(HomeServiceEntryView serviceView, Mapping mapping, AppServiceEntity entity) {
        this.serviceView = serviceView;
        this.mapping = mapping;
        this.entity = entity;
    }

    @Override
    public void onClick(View v) {
        // A null entity, a null URL or an empty URL all fall through to the mapping route; only a
        // non-empty URL opens the web view.
        if (entity != null && entity.getUrl() != null && entity.getUrl().length() != 0) {
            HomeMappingNavigator.openWebView(serviceView.context, entity.getUrl(), entity.getTitle());
        } else {
            HomeMappingNavigator.openAdvMapping(serviceView.context, mapping);
        }
    }
}

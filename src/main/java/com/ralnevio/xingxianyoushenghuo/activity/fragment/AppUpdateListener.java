/*
 * Starts the app update download when the user confirms the update prompt. onConfirm builds an
 * intent for UpdateService that carries the app's display name and the entity's download URL, then
 * starts that service through the home fragment's context.
 */
package com.ralnevio.xingxianyoushenghuo.activity.fragment;

import android.content.Intent;

import com.ralnevio.xingxianyoushenghuo.R;
import com.ralnevio.xingxianyoushenghuo.callback.ConfirmCallback;
import com.ralnevio.xingxianyoushenghuo.data.home.AppVersionEntity;
import com.ralnevio.xingxianyoushenghuo.service.UpdateService;

class AppUpdateListener implements ConfirmCallback
{

    /**
     * Gives both the context used to start the service and the resources the app name is read
     * from.
     */
    final IndexHomeFragment fragment;

    /**
     * Source of the download URL handed to the service.
     */
    final AppVersionEntity entity;

    AppUpdateListener(IndexHomeFragment fragment, AppVersionEntity entity)
    {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onConfirm()
    {
        Intent updateIntent = new Intent(fragment.mContext, UpdateService.class);
        updateIntent.putExtra("Key_App_Name",
                        fragment.getResources().getString(R.string.app_name));
        updateIntent.putExtra("Key_Down_Url", entity.getDownloadurl());
        fragment.mContext.startService(updateIntent);
    }

}

/*
 * Settings screen that lists the storage-write and calendar-write permissions, each with a label,
 * a description and a granted flag shown as the selected state of its button. The list and its
 * adapter are rebuilt in onResume, so every return to the screen runs both permission checks
 * again. Tapping any row opens the system's app-details settings page for this package, where the
 * user can change the grants.
 */
package com.pelmebex.dance.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.dance.R;
import com.pelmebex.dance.mine.data.bean.PermissionBean;
import com.brisafen.base.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissionSettingActivity extends AbstractActivity {
    @Override
    protected int getContentViewId() {
        return R.layout.activity_permission_setting;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Built on every resume rather than in initView, so grants changed on the settings page
        // show up when the user comes back.
        RecyclerView rvList = findViewById(R.id.rv_permission);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        List<PermissionBean> data = new ArrayList<>();
        PermissionBean bean1 = new PermissionBean();
        bean1.setName("允许存储权限的访问");
        bean1.setDes("用于上传头像，上传视频");
        // True only when the permission is granted at this moment; WRITE_CALENDAR below is checked
        // the same way.
        bean1.setStatus(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        PermissionBean bean2 = new PermissionBean();
        bean2.setName("允许日历权限的访问");
        bean2.setDes("用于签到提醒");
        bean2.setStatus(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED);
        data.add(bean1);
        data.add(bean2);
        BaseQuickAdapter<PermissionBean, BaseViewHolder> adapter = new BaseQuickAdapter<PermissionBean, BaseViewHolder>(R.layout.item_permission_layout, data) {
            @Override
            protected void convert(BaseViewHolder helper, PermissionBean item) {
                helper.setText(R.id.tv_title, item.getName()).setText(R.id.tv_info, item.getDes());
                // A granted permission maps to the button's selected state and a denied one to
                // unselected.
                helper.getView(R.id.btn_message).setSelected(item.isStatus());
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every row leads to the same page, whatever its position.
                jump2Setting();
            }
        });
        rvList.setAdapter(adapter);
    }

    private void jump2Setting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: scheme tells the app-details action which app to show, here this one.
        Uri uri = Uri.parse("package:"+getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }
}

package com.pelmebex.dance.mine.personalinformation;

import com.pelmebex.dance.mine.data.bean.MoreUserInfo;
import com.brisafen.support.mvp.BaseView;

public interface PersonalInformationContract {
    /**
     * The activity both reads and writes header views in these callbacks, so they must arrive
     * after its initView.
     */
    interface View extends BaseView {
        /**
         * 显示用户信息
         *
         * @param bean 需要展示的用户信息
         */
        void showUserInfo(MoreUserInfo bean);

        /**
         * 修改地址成功的回调
         *
         * @param address 需要修改的地址
         */
        void modifyAddressSuccess(String address);

        /**
         * 修改性别成功的回调
         *
         * @param sex 0为女 1.为男
         */
        void modifyGenderSuccess(String sex);

        /**
         * 修改头像成功的回调
         *
         * @param imgId 返回的头像地址
         */
        void modifyAvatarSuccess(String imgId);
    }

    interface Presenter {
        /**
         * 获取用户信息
         */
        void getUserInfo();

        /**
         * 修改用户头像
         *
         * @param imgFilePath 需要修改的头像路径
         */
        void compressAndUploadImage(String imgFilePath);

        /**
         * 上传头像的id给服务器
         *
         * @param imgId 需要上传头像的id
         */
        void uploadAvatar(String imgId);

        /**
         * 修改性别
         *
         * @param gender 需要修改的性别
         */
        void modifyGender(String gender);

        /**
         * 修改居住地点
         *
         * @param address 需要修改的地址
         */
        void modifyAddress(String address);
    }
}

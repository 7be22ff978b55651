package com.brisafen.support.net;

import com.brisafen.support.net.oss.bean.OssAuthBean;

/**
 * Answer of "api/oss/auth" as ImageApi declares it; same fields as OssAuthBean.
 */
public class ImageAuthBean extends OssAuthBean {
}

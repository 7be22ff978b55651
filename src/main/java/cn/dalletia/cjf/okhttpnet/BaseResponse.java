package cn.dalletia.cjf.okhttpnet;

/**
 * Server wrapper {code, msg, data}; code "0" is success (see OkHttpBaseHttpCallback).
 */
public class BaseResponse<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

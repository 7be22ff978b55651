/*
 * Three notifications a request delivers: start, raw response text, or error text.
 */
package cn.dalletia.cjf.okhttpnet;

public interface OkHttpCallback<T> {

    void onStart();

    void onSuccess(String success);

    void onError(String error);

}

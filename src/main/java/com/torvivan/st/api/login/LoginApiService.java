/*
 * Retrofit declarations for the account flow: fetch the key string, log in through the encrypted
 * or the plain endpoint, and log out. Both login calls decode the user data into UserLoginInfo,
 * while logout returns only the untyped wrapper. getScalCode's response carries a PEM-formatted
 * public key in Scal.scal.
 */
package com.torvivan.st.api.login;

import com.torvivan.st.api.login.jsonresult.Scal;
import com.torvivan.st.api.login.jsonresult.UserLoginInfo;
import com.torvivan.st.base.net.HttpResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The login paths carry fixed query values; loginName and password go in the form body.
 */
public interface LoginApiService {

    /**
     * Interface fields are implicitly public static final, so these two paths are shared
     * constants, and no method in this interface requests them.
     */
    String APP_REFORWARD_ENTRY = "account/entry";
    String FORGET_PASSWORD = "h5/stUser/enterUpdatePassword";

    /**
     * 登录
     * 0 管理员 1学生 2教师
     */
    @FormUrlEncoded
    @POST("app/account/appSubmitScal?verifyCode=1234&usrType=1&keepLogin=true")
    Observable<HttpResult<UserLoginInfo>> handleLoginEncrypt(@Field("loginName") String loginName, @Field("password") String password);

    /**
     * Takes the same fixed query values and form fields as handleLoginEncrypt but posts to the
     * submit path instead of appSubmitScal.
     */
    @FormUrlEncoded
    @POST("app/account/submit?verifyCode=1234&usrType=1&keepLogin=true")
    Observable<HttpResult<UserLoginInfo>> handleLogin(@Field("loginName") String loginName, @Field("password") String password);
    /**
     * 退出登出
     */
    @POST("app/account/logout")
    Observable<HttpResult> logout();
    /**
     * 获取加密公钥
     * @return Scal
     */
    @POST("app/account/getScalCode")
    Observable<HttpResult<Scal>> getScalCode();
}

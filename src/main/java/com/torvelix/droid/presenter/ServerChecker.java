/*
 * Checks the server by posting to api/common/check and reports pass or fail to a CheckView. Before
 * the request, it adds guest headers to OkGo's common headers, so they apply to this request and
 * to every later OkGo request, not only to the check. A reply passes only when its JSON has code
 * 0. A non-zero code, a transport error or a body that cannot be parsed all lead to onCheckError.
 */
package com.torvelix.droid.presenter;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.torvelix.droid.AppContext;
import com.torvelix.droid.api.BaseUrlManager;
import com.torvelix.droid.api.HeaderFactory;
import com.torvelix.droid.contract.CheckView;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 服务器信息检查
 */
public class ServerChecker {

    private CheckView view;

    public ServerChecker(CheckView view) {
        this.view = view;
    }

    public void checkServer() {
        String url = BaseUrlManager.getBaseUrl();
        HttpHeaders headers = HeaderFactory.createGuestHeaders(AppContext.getInstance());
        OkGo.getInstance()
                .addCommonHeaders(headers);
        OkGo.<String>post(url + "api/common/check")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        handleResponse(body, call, response);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        view.onCheckError();
                    }

                    public void handleResponse(String body, Call call, Response response) {
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            int errorCode = jsonObject.getInt("code");
                            // getString throws when msg is missing, so a reply without msg fails
                            // the check even when its code is 0.
                            jsonObject.getString("msg");
                            if (errorCode == 0) {
                                view.onCheckSuccess();
                            } else {
                                view.onCheckError();
                            }
                        } catch (Exception ex) {
                            // a malformed reply is a failed check
                            view.onCheckError();
                        }
                    }
                });
    }
}

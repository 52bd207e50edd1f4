/*
 * Receives callbacks from the WeChat SDK and turns them into toasts and navigation. Each intent,
 * whether it arrives at creation or on a reused instance, goes through dispatchWxIntent to the API
 * object from WeChatLogin, which calls back onResp on this activity. Share responses always end
 * with a toast and finish(). Auth responses return to the login screen on failure, or pass the
 * response to WeChatLogin with a new Handler on success.
 */
package com.dalneno.mobile.xiutu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.WeChatLogin;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

  static int pendingRequests = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The SDK delivers its result in the launching intent, so it must be handed over on first
    // creation.
    dispatchWxIntent(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Covers the case where this activity already exists and the SDK sends it a new result intent
    // instead of creating a new instance.
    dispatchWxIntent(intent);
  }

  private void dispatchWxIntent(Intent intent) {
    if (WeChatLogin.getWxApi(this) != null) {
      WeChatLogin.getWxApi(this).handleIntent(intent, this);
    } else {
      // Without an API object the intent cannot be parsed, so the user is told login failed and
      // the activity closes at once.
      Toast.makeText(this, "登录出错了..请重试", Toast.LENGTH_LONG).show();
      finish();
    }
  }

  @Override
  public void onReq(BaseReq req) {

  }

  @Override
  public void onResp(BaseResp resp) {
    if (resp instanceof SendMessageToWX.Resp) {
      String result = "";
      switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
          result = "分享成功";
          break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
          result = "取消分享";
          break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
          result = "分享被拒绝";
          break;
        default:
          result = "微信分享错误,错误码： " + resp.errCode + " " + resp.errStr;
          break;
      }
      Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
      finish();

    } else if (resp instanceof SendAuth.Resp) {
      SendAuth.Resp authResp = (SendAuth.Resp) resp;
      String result = "";
      int loginStatus = 0;
      switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
          result = "登录成功";
          loginStatus = 1;
          break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
          result = "取消登录";
          break;
        default:
          result = "微信登录错误,错误码：" + resp.errCode + " " + resp.errStr;
          break;
      }

      Toast.makeText(this, result, Toast.LENGTH_SHORT).show();

      // Only ERR_OK sets loginStatus to 1, so a cancel and every other error code both reopen the
      // login screen.
      if (loginStatus == 0) {
        startActivity(LoginUtils.getLaunchIntent(this));
        finish();
      } else {
        // The activity is not finished on this path; what happens next depends on WeChatLogin and
        // the Handler it is given.
        WeChatLogin.onWxAuthResponse(authResp, this, new Handler());
      }

    }

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

  }
}

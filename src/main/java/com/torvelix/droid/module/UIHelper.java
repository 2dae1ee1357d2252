/*
 * Gathers the app's screen changes into static helpers. The go* methods and the two web-page
 * methods build an Intent, mostly through the target activity's own factory, and start it from the
 * activity they are given. The show*Dialog methods open a DialogFragment on that activity's
 * support FragmentManager. Each of them first looks up a fragment by a tag, then shows its dialog
 * under that same tag only when the lookup finds nothing, which stops a second copy from opening.
 * Tags are shared: ten dialogs use TYPE, so while any one of them is attached, calls for the other
 * nine do nothing. The class keeps no state of its own; the FragmentManager's tag lookup is the
 * only shared state.
 */
package com.torvelix.droid.module;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.lzy.imagepicker.ui.ImageGridActivity;
import com.torvelix.droid.api.Destination;
import com.torvelix.droid.model.entity.CEvent;
import com.torvelix.droid.model.entity.WebEntity;
import com.torvelix.droid.module.account.activity.LoginActivity;
import com.torvelix.droid.module.become.activity.ConsultantInfoActivity;
import com.torvelix.droid.module.become.activity.MyConsultantActivity;
import com.torvelix.droid.module.become.dialog.ArticleTypeDialogFragment;
import com.torvelix.droid.module.become.dialog.TimeDeteleDialogFragment;
import com.torvelix.droid.module.become.dialog.TimeDialogFragment;
import com.torvelix.droid.module.consultant.Activity.ConsultantActivity;
import com.torvelix.droid.module.consultant.Activity.MakeActivity;
import com.torvelix.droid.module.consultant.dialog.MakeDialogFragment;
import com.torvelix.droid.module.detail.dialog.CommentDialogFragment;
import com.torvelix.droid.module.detail.dialog.ReplyDialogFragment;
import com.torvelix.droid.module.detail.dialog.SharesDialogFragment;
import com.torvelix.droid.module.detail.dialog.UsefulDialogFragment;
import com.torvelix.droid.module.enter.dialog.EnterDialogFragment;
import com.torvelix.droid.module.home.activity.HomeActivity;
import com.torvelix.droid.module.home.activity.MeActivity;
import com.torvelix.droid.module.home.dialog.CacheDialogFragment;
import com.torvelix.droid.module.home.dialog.ZodicDialogFragment;
import com.torvelix.droid.module.main.MainActivity;
import com.torvelix.droid.module.question.dialog.QuestionPayDialogFragment;
import com.torvelix.droid.module.question.dialog.TipDialogFragment;
import com.torvelix.droid.module.user.activity.ProfileActivity;
import com.torvelix.droid.module.user.dialog.DeleteDialogFragment;
import com.torvelix.droid.module.user.dialog.SexDialogFragment;
import com.torvelix.droid.module.user.dialog.ShareDialogFragment;
import com.torvelix.droid.module.web.activity.WebViewActivity;
import com.torvelix.droid.module.web.activity.WxWebViewActivity;
import com.torvelix.droid.module.web.dialog.PayDialogFragment;
import com.torvelix.droid.module.web.dialog.PayFialDialogFragment;

public class UIHelper {

    /**
     * DELETE tags only the dialog opened by showDeleteDialog's neighbour showDeteleDialog;
     * showDeleteDialog itself uses TYPE, so the two never block each other.
     */
    public static final String DELETE = "delete";
    /**
     * CONTENT tags only the dialog from showZodicDialog, so it opens even while a TYPE-tagged
     * dialog is showing.
     */
    public static final String CONTENT = "content";
    public static final String COMMENT_ID = "comment_id";
    public static final String COMMENT_IDS = "comment_ids";
    public static final String REPLY_USER = "reply_user";
    public static final String JUMP_TYPE = "jump_type";
    /**
     * CDEL gives the comment-delete dialog its own tag, so it can open while a TYPE-tagged dialog
     * such as the reply dialog is still attached.
     */
    public static final String CDEL = "comment_delete";
    public static final String URL = "url";
    public static final String IS_JIAJI = "is_jiaji";
    /**
     * FIAL keeps the pay-failure dialog apart from TYPE, so it can appear while PayDialogFragment,
     * which is tagged TYPE, has not yet been removed.
     */
    public static final String FIAL = "fial";
    /**
     * TYPE is the shared tag for ten dialogs. For example, with the sex dialog open, a call to
     * showPayDialog finds a fragment under TYPE and returns without showing anything.
     */
    public static final String TYPE = "type";
    public static final String NAME = "name";
    public static final String ID = "id";
    public static final String ARTICLES_ID = "articles_id";
    public static final String PAY = "pay";
    public static final String MONEY = "money";
    public static final String MANAGE_TIME = "manage_time";
    public static final String HISTORY_TIME = "history_time";
    public static final String WEBVIEW = "webview";
    public static final String ENTER = "enter";
    /**
     * These five distinct values fit as request codes for addImgQuestions, which hands its int
     * straight to startActivityForResult; the caller's onActivityResult gets the same code back
     * and can tell the calls apart by it.
     */
    public static final int QUESTIONS_ADD_IMG = 1;
    public static final int QUESTIONS_ADD_IMG_TWO = 2;
    public static final int QUESTIONS_ADD_IMG_THREE = 3;
    public static final int QUESTIONS_ADD_IMG_FOUR = 4;
    public static final int QUESTIONS_ADD_IMG_FIVE = 5;


    /**
     * 登录页
     */
    public static void goLoginPage(Activity activity) {
        // LoginActivity's own factory builds the intent. The caller is not finished, so the login
        // screen opens on top of it and Back returns there.
        Intent intent = LoginActivity.createIntent(activity);
        activity.startActivity(intent);
    }

    /**
     * 主界面
     */
    public static void goMainPage(Activity activity) {
        // This is the only navigation helper that finishes the calling activity, right after
        // starting MainActivity, so Back from the main screen does not return to the caller.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /**
     * 我的顾问
     */
    public static void goMyConsultantPage(Activity activity) {
        activity.startActivity(new Intent(activity, MyConsultantActivity.class));
    }



    /**
     * 我的界面
     */
    public static void goMePage(Activity activity) {
        activity.startActivity(new Intent(activity, MeActivity.class));
    }

    /**
     * 顾问信息界面
     */
    public static void goIConsultantPage(Activity activity, Destination type) {
        // This overload passes no id. The three-argument overload below forwards an id to a
        // different ConsultantInfoActivity.createIntent.
        activity.startActivity(ConsultantInfoActivity.createIntent(activity, type));
    }
    /**
     * 顾问信息界面
     */
    public static void goIConsultantPage(Activity activity, Destination type, String id) {
        activity.startActivity(ConsultantInfoActivity.createIntent(activity, type, id));
    }

    /**
     * 我的其它界面
     */
    public static void goProfilePage(Activity activity, Destination type) {
        // This overload sends no uid; the overload below adds one through a separate
        // ProfileActivity.createIntent.
        activity.startActivity(ProfileActivity.createIntent(activity, type));
    }


    /**
     * 我的其它界面
     */
    public static void goProfilePage(Activity activity, Destination type, String uid) {
        activity.startActivity(ProfileActivity.createIntent(activity, type, uid));
    }

    /**
     * 顾问详情界面
     */
    public static void goConsultantPage(Activity activity, String uid) {
        // uid is passed to ConsultantActivity's factory unchanged; it is not checked for null
        // here.
        activity.startActivity(ConsultantActivity.createIntent(activity, uid));
    }

    /**
     * 制作界面
     */
    public static void goMakePage(Activity activity, String uid) {
        activity.startActivity(MakeActivity.createIntent(activity, uid));
    }

    /**
     * 主页
     */
    public static void goHomePage(Activity activity, Destination type, String key, String function) {
        // key and function go to createIntentWithArgs. The two-argument overload below uses
        // createIntent and sends neither.
        activity.startActivity(HomeActivity.createIntentWithArgs(activity, type, key, function));
    }

    /**
     * 主页
     */
    public static void goHomePage(Activity activity, Destination type) {
        activity.startActivity(HomeActivity.createIntent(activity, type));
    }

    /**
     * 星座弹框
     */
    public static void showZodicDialog(FragmentActivity activity, String title) {
        // The manager is named ft, but it is the FragmentManager whose tag lookup decides whether
        // the dialog opens.
        FragmentManager ft = activity.getSupportFragmentManager();
        Fragment prev = ft.findFragmentByTag(CONTENT);
        // findFragmentByTag returns null only when no fragment holds CONTENT, so repeated taps
        // open at most one copy.
        if (null == prev) {
            // The dialog is shown under the same tag that was looked up, so the next call will
            // find it and skip.
            ZodicDialogFragment.newInstance(title).show(ft, CONTENT);
        }
    }

    /**
     * 性别弹框
     */
    public static void showSexDialog(FragmentActivity activity) {
        FragmentManager ft = activity.getSupportFragmentManager();
        Fragment prev = ft.findFragmentByTag(TYPE);
        if (null == prev) {
            SexDialogFragment.newInstance().show(ft, TYPE);
        }
    }

    /**
     * 分享弹框
     */
    public static void showShareDialog(FragmentActivity activity) {
        FragmentManager ft = activity.getSupportFragmentManager();
        Fragment prev = ft.findFragmentByTag(TYPE);
        if (null == prev) {
            ShareDialogFragment.newInstance().show(ft, TYPE);
        }
    }

    /**
     * 详情分享弹框
     */
    public static void showSharesDialog(FragmentActivity activity) {
        FragmentManager ft = activity.getSupportFragmentManager();
        Fragment prev = ft.findFragmentByTag(TYPE);
        if (null == prev) {
            SharesDialogFragment.newInstance().show(ft, TYPE);
        }
    }

    /**
     * 缓存弹框
     */
    public static void showCacheDialog(FragmentActivity activity) {
        FragmentManager ft = activity.getSupportFragmentManager();
        Fragment prev = ft.findFragmentByTag(TYPE);
        if (null == prev) {
            CacheDialogFragment.newInstance().show(ft, TYPE);
        }
    }

    /**
     * 提示弹框
     */
    public static void showTipDialog(FragmentActivity activity) {
        FragmentManager ft = activity.getSupportFragmentManager();
        Fragment prev = ft.findFragmentByTag(TYPE);
        if (null == prev) {
            TipDialogFragment.newInstance().show(ft, TYPE);
        }
    }

    /**
     * 有用弹框
     */
    public static void showUsefulDialog(FragmentActivity activity, String commentId, String content) {
        FragmentManager ft = activity.getSupportFragmentManager();
        Fragment prev = ft.findFragmentByTag(TYPE);
        if (null == prev) {
            // commentId and content are handed to the dialog's factory; the TYPE lookup above may
            // skip the call, and then both values are dropped.
            UsefulDialogFragment.newInstance(commentId, content).show(ft, TYPE);
        }
    }

    /**
     * 评论回复
     */
    public static void showReplyDialog(FragmentActivity activity, String type, String articleId, String commentId, String replyUser, String name) {
        FragmentManager ft = activity.getSupportFragmentManager();
        Fragment prev = ft.findFragmentByTag(TYPE);
        if (null == prev) {
            // The ids and name pass through to the dialog as given. Null or empty values are
            // not checked here.
            ReplyDialogFragment.newInstance(type, articleId, commentId, replyUser, name).show(ft, TYPE);
        }
    }

    /**
     * 删除弹框
     */
    public static void showDeleteDialog(FragmentActivity activity, String title) {
        FragmentManager ft = activity.getSupportFragmentManager();
        Fragment prev = ft.findFragmentByTag(TYPE);
        if (null == prev) {
            // This dialog uses TYPE rather than DELETE, so it is blocked by any of the other TYPE
            // dialogs but not by the time-slot delete dialog.
            DeleteDialogFragment.newInstance(title).show(ft, TYPE);
        }
    }

    /**
     * 评论删除弹框
     */
    public static void showCDelDialog(FragmentActivity activity, String commentId, CEvent event) {
        FragmentManager ft = activity.getSupportFragmentManager();
        Fragment prev = ft.findFragmentByTag(CDEL);
        if (null == prev) {
            // The CEvent instance goes to the dialog unchanged, and the dialog gets the same
            // commentId given here.
            CommentDialogFragment.newInstance(commentId, event).show(ft, CDEL);
        }
    }

    /**
     * 报名
     */
    public static void showEnterDialog(FragmentActivity activity, String id,String money) {
        FragmentManager ft = activity.getSupportFragmentManager();
        Fragment prev = ft.findFragmentByTag(ENTER);
        if (null == prev) {
            // money stays a String all the way to the dialog; no formatting or parsing happens
            // here.
            EnterDialogFragment.newInstance(id, money).show(ft, ENTER);
        }
    }

    /**
     * 文章类型
     */
    public static void showArticleDialog(FragmentActivity activity, String articlesId) {
        FragmentManager ft = activity.getSupportFragmentManager();
        Fragment prev = ft.findFragmentByTag(ARTICLES_ID);
        if (null == prev) {
            ArticleTypeDialogFragment.newInstance(articlesId).show(ft, ARTICLES_ID);
        }
    }

    /**
     * 设置付费弹框
     */
    public static void showQuestionPayDialog(FragmentActivity activity, String price, String urgent) {
        FragmentManager ft = activity.getSupportFragmentManager();
        Fragment prev = ft.findFragmentByTag(PAY);
        if (null == prev) {
            // price and urgent reach the dialog as Strings. Under the PAY tag this dialog is
            // separate from PayDialogFragment, which uses TYPE.
            QuestionPayDialogFragment.newInstance(price, urgent).show(ft, PAY);
        }
    }

    /**
     * 时间弹框
     */
    public static void showManageTimeDialog(FragmentActivity activity) {
        FragmentManager ft = activity.getSupportFragmentManager();
        Fragment prev = ft.findFragmentByTag(MANAGE_TIME);
        if (null == prev) {
            TimeDialogFragment.newInstance().show(ft, MANAGE_TIME);
        }
    }

    /**
     * 删除时间段
     */
    public static void showDeteleDialog(FragmentActivity activity, String start, String end) {
        FragmentManager ft = activity.getSupportFragmentManager();
        Fragment prev = ft.findFragmentByTag(DELETE);
        if (null == prev) {
            // start and end go to the dialog as given. Their order and format are not checked
            // here.
            TimeDeteleDialogFragment.newInstance(start, end).show(ft, DELETE);
        }
    }

    /**
     * 制作弹框
     */
    public static void showMakeDialog(FragmentActivity activity) {
        FragmentManager ft = activity.getSupportFragmentManager();
        Fragment prev = ft.findFragmentByTag(TYPE);
        if (null == prev) {
            MakeDialogFragment.newInstance().show(ft, TYPE);
        }
    }

    /**
     * 选择照片
     */
    public static void addImgQuestions(Activity activity, int imgCount) {
        // The intent carries no extras, so imgCount does not reach the picker through this intent.
        Intent intent = new Intent(activity, ImageGridActivity.class);
        // imgCount is used only as the request code. For example, passing QUESTIONS_ADD_IMG_THREE
        // makes onActivityResult receive requestCode 3.
        activity.startActivityForResult(intent, imgCount);
    }

    /**
     * 支付弹框
     */
    public static void showPayDialog(FragmentActivity activity, WebEntity entity) {
        FragmentManager ft = activity.getSupportFragmentManager();
        Fragment prev = ft.findFragmentByTag(TYPE);
        if (null == prev) {
            // The whole WebEntity is passed to the dialog. Because the tag is TYPE, a pending
            // share or tip dialog stops the pay dialog from opening.
            PayDialogFragment.newInstance(entity).show(ft, TYPE);
        }
    }

    /**
     * 支付失败弹框
     */
    public static void showPayFialDialog(FragmentActivity activity) {
        FragmentManager ft = activity.getSupportFragmentManager();
        Fragment prev = ft.findFragmentByTag(FIAL);
        if (null == prev) {
            // PayFialDialogFragment takes no arguments, so every failure shows the same dialog.
            PayFialDialogFragment.newInstance().show(ft, FIAL);
        }
    }

    /**
     * The entity goes to WebViewActivity's factory, and the caller stays on the back stack.
     */
    public static void showWebPage(Activity activity, WebEntity entity) {
        activity.startActivity(WebViewActivity.newIntent(activity, entity));
    }

    /**
     * This works like showWebPage but starts WxWebViewActivity with the same entity.
     */
    public static void showWxWebPage(Activity activity, WebEntity entity) {
        activity.startActivity(WxWebViewActivity.newIntent(activity, entity));
    }
}

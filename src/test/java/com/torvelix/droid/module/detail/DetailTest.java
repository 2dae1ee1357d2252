/*
 * Exercises the detail page of a question or article through the ScreenTest helpers: log in as a
 * test account, start on the feed, open a question by its title, then act on the comment
 * RecyclerView and on the dialogs it opens, found by their fragment tags "type" and
 * "comment_delete". Text that a test writes carries System.nanoTime(), so rows left by earlier
 * runs against the same server never match. Tests that need a known number of answers create a
 * fresh question with newQuestion and answer before opening any screen. The share test briefly
 * clears the UMModel share config and listens on the default EventBus for exceptions thrown by
 * subscribers.
 */
package com.torvelix.droid.module.detail;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.torvelix.droid.R;
import com.torvelix.droid.model.UMModel;
import com.torvelix.droid.model.entity.ShareEntity;
import com.torvelix.droid.model.entity.ReplyEntity;
import com.torvelix.droid.module.account.activity.LoginActivity;
import com.torvelix.droid.module.detail.fragment.ArticlesDetailFragemnt;
import com.torvelix.droid.module.detail.fragment.ReplyDetailFragment;
import com.torvelix.droid.module.home.ScreenTest;
import com.torvelix.droid.module.home.activity.HomeActivity;
import com.torvelix.droid.module.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The detail page of an article, test or question: comments and replies, likes, collecting, deleting,
 * marking the useful answer, sharing, all replies of a comment.
 */
public class DetailTest extends ScreenTest {

    @Test
    public void writingACommentNeedsLoginThenPostsIt() {
        MainActivity main = startOnFeed();
        HomeActivity home = openQuestion(main, "和室友相处不来");
        ArticlesDetailFragemnt page = detail(home);
        pageLoaded(page);
        page.getView().findViewById(R.id.tv_detail_edit).performClick();
        // Without a login the edit bar sends the reader to the login screen; the test then logs in
        // and writes on the same page it already opened.
        next(home, LoginActivity.class);

        loginAs("linqing");
        String text = "写一条回答 " + System.nanoTime();
        write(home, page, text);
        // A new comment's row shows the poster's display name next to the text.
        assertTrue(texts(comments(page)).contains("林清"));
    }

    @Test
    public void replyingToACommentShowsTheReplyUnderIt() {
        loginAs("linqing");
        MainActivity main = startOnFeed();
        HomeActivity home = openQuestion(main, "总是担心考试考不好怎么办");
        ArticlesDetailFragemnt page = detail(home);
        RecyclerView comments = comments(page);
        // rowWith gives the index of the row showing that text; its iv_reply opens the "type"
        // dialog, whose hint names the author of the answer being replied to.
        tap(row(comments, rowWith(comments, "考前紧张很常见"), R.id.iv_reply));
        View dialog = dialog(home, "type");
        assertEquals("回复 赵明", ((EditText) dialog.findViewById(R.id.et_reply_content)).getHint().toString());
        String text = "谢谢分享 " + System.nanoTime();
        ((EditText) dialog.findViewById(R.id.et_reply_content)).setText(text);
        dialog.findViewById(R.id.tv_reply_send).performClick();
        // An inline reply is shown under its answer as the replier's name, a full-width colon and
        // the text.
        waitFor("the reply under the answer", () -> texts(comments).contains("林清：" + text));
    }

    @Test
    public void likingACommentCountsItAndAgainTakesItBack() {
        loginAs("xiaoyu");
        MainActivity main = startOnFeed();
        ArticlesDetailFragemnt page = detail(openQuestion(main, "总是担心考试考不好怎么办"));
        RecyclerView comments = comments(page);
        // Looks the like view up again on every call instead of holding one, so each read sees the
        // row as it is currently bound.
        Supplier<View> like = () -> row(comments, rowWith(comments, "考前紧张很常见"), R.id.tv_reply_like_num);
        // The starting count is read from the screen, so the test fits whatever the server holds:
        // 3 likes means waiting for "4", then for "3" again.
        int likes = Integer.parseInt(((TextView) like.get()).getText().toString());
        tap(like.get());
        waitFor("the like", () -> ((TextView) like.get()).getText().toString().equals("" + (likes + 1)));
        tap(like.get());
        waitFor("the like taken back", () -> ((TextView) like.get()).getText().toString().equals("" + likes));
    }

    @Test
    public void collectingAndUncollectingKeepsOneReplyDialogPerTap() {
        loginAs("zhaoming");
        MainActivity main = startOnFeed();
        HomeActivity home = openQuestion(main, "和室友相处不来");
        ArticlesDetailFragemnt page = detail(home);
        View collect = page.getView().findViewById(R.id.iv_articles_collect);
        // The account may already have collected this question, so the starting state picks which
        // toast comes first and which icon state to wait for.
        boolean was = collect.isSelected();
        collect.performClick();
        waitForToast(was ? "取消成功" : "收藏成功");
        waitFor("the collect icon", () -> collect.isSelected() != was);
        collect.performClick();
        waitForToast(was ? "收藏成功" : "取消成功");
        waitFor("the collect icon back", () -> collect.isSelected() == was);

        // the page was shown again twice: a tap on a comment still opens one reply dialog
        RecyclerView comments = comments(page);
        tap(row(comments, rowWith(comments, "可以约一个双方都平静的时间"), R.id.iv_reply));
        dialog(home, "type");
        // Counts the fragments tagged "type" in the activity's manager; a count above 1 means one
        // tap added more than one dialog.
        assertEquals(1, home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> "type".equals(f.getTag())).count());
    }

    @Test
    public void deletingOwnCommentRemovesIt() {
        loginAs("zhaoming");
        MainActivity main = startOnFeed();
        HomeActivity home = openQuestion(main, "和室友相处不来");
        ArticlesDetailFragemnt page = detail(home);
        pageLoaded(page);
        String text = "稍后删除 " + System.nanoTime();
        write(home, page, text);
        RecyclerView comments = comments(page);
        // On the reader's own comment the same iv_reply opens the "comment_delete" dialog rather
        // than a reply box.
        tap(row(comments, rowWith(comments, text), R.id.iv_reply));
        dialog(home, "comment_delete").findViewById(R.id.tv_comment_delete).performClick();
        waitFor("the comment gone", () -> !texts(comments).contains(text));
    }

    @Test
    public void askerMarksAnAnswerUseful() {
        // A fresh question, so exactly two answers exist and their order before the marking is
        // known.
        String title = "哪个回答最好 " + System.nanoTime();
        String id = newQuestion(title);
        loginAs("zhaoming");
        answer(id, null, "赵明的回答");
        loginAs("linqing");
        answer(id, null, "林清的回答");

        loginAs("xiaoyu");
        MainActivity main = startOnFeed();
        HomeActivity home = openQuestion(main, title);
        RecyclerView comments = comments(detail(home));
        waitFor("both answers", () -> comments.getAdapter().getItemCount() == 2);
        // The second answer's content is kept to check that marking it moves it to row 0.
        String second = ((ReplyEntity) ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getItem(1)).getContent();
        tap(row(comments, 1, R.id.tv_reply_trophy));
        View dialog = dialog(home, "type");
        assertEquals("是否设置成最佳评论", text(dialog, R.id.tv_sign_content));
        dialog.findViewById(R.id.tv_delete_ok).performClick();
        // the useful answer comes first
        waitFor("the useful answer first", () -> texts(row(comments, 0, 0)).contains(second));
    }

    @Test
    public void sharingReportsThePlatformUnavailableAndCopyingOnlyCopies() {
        MainActivity main = startOnFeed();
        HomeActivity home = openQuestion(main, "和室友相处不来");
        ArticlesDetailFragemnt page = detail(home);
        page.getView().findViewById(R.id.base_title_right_icon).performClick();
        dialog(home, "type").findViewById(R.id.tv_share_wechat).performClick();
        // Sharing to WeChat is expected to end in the share_error toast here.
        waitForToast(home.getString(R.string.share_error));

        page.getView().findViewById(R.id.base_title_right_icon).performClick();
        dialog(home, "type").findViewById(R.id.tv_share_copy).performClick();
        waitForToast("链接复制成功");
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link points at the server's pages/article/ path.
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("pages/article/"));
        // After a pause the latest toast must still be the copy toast, so the copy raised no other
        // message.
        shortly();
        assertEquals("链接复制成功", ShadowToast.getTextOfLatestToast());

        // without the share config from the server: the share rows do nothing, and no handler fails
        ShareEntity share = UMModel.getInstance().getShare();
        // The old config is put back after the tap so later tests share with it; a new page is
        // opened so it runs with the cleared value.
        UMModel.getInstance().setShare(null);
        HomeActivity bare = openQuestion(main, "和室友相处不来");
        ArticlesDetailFragemnt barePage = detail(bare);
        // Registered before the tap, so every SubscriberExceptionEvent raised while the bare page
        // handles the share lands in the list.
        HandlerFailures failures = new HandlerFailures();
        EventBus.getDefault().register(failures);
        barePage.getView().findViewById(R.id.base_title_right_icon).performClick();
        dialog(bare, "type").findViewById(R.id.tv_share_wechat).performClick();
        shortly();
        UMModel.getInstance().setShare(share);
        // An empty list means no event handler threw during the share.
        assertEquals(Collections.emptyList(), failures.seen);
    }

    /** The failures of event handlers, which the event bus only logs. */
    public static class HandlerFailures {
        /**
         * Filled by onEvent in the order the exceptions arrive; read once at the end of the share
         * test.
         */
        final List<Throwable> seen = new ArrayList<>();

        @Subscribe
        public void onEvent(SubscriberExceptionEvent event) {
            // EventBus posts SubscriberExceptionEvent when a subscriber throws, carrying the
            // thrown exception.
            seen.add(event.throwable);
        }
    }

    @Test
    public void allRepliesOfACommentOpenOnTheirOwnPage() {
        String title = "回复很多的问题 " + System.nanoTime();
        // A fresh question with one answer, then three replies to that answer, so the inline list
        // holds fewer replies than exist.
        String id = newQuestion(title);
        loginAs("zhaoming");
        answer(id, null, "第一条回答");
        loginAs("xiaoyu");
        MainActivity main = startOnFeed();
        HomeActivity home = openQuestion(main, title);
        RecyclerView comments = comments(detail(home));
        waitFor("the answer", () -> comments.getAdapter().getItemCount() == 1);
        // The answer's id from the adapter item is the parent passed to answer for each follow-up
        // reply.
        String answerId = ((ReplyEntity) ((BaseQuickAdapter<?, ?>) comments.getAdapter()).getItem(0)).getId();
        for (int i = 1; i <= 3; i++) {
            answer(id, answerId, "追问" + i);
        }
        // a new sort order reads the comments again
        home.findViewById(R.id.tv_reply_sort).performClick();
        // tv_reply_num on row 0 becomes visible as the link to all replies once the comments are
        // read again; until then the inline list lacks the third reply.
        View more = row(comments, 0, R.id.tv_reply_num);
        waitFor("the link to all replies", () -> more.getVisibility() == View.VISIBLE);
        assertFalse(texts(comments).contains("追问3"));
        tap(more);
        ReplyDetailFragment replies = top(home, ReplyDetailFragment.class);
        // The all-replies page shows every reply with the replier's name and also the answer
        // itself.
        waitFor("all replies", () -> texts(replies.getView()).contains("小雨：追问3"));
        assertTrue(texts(replies.getView()).contains("第一条回答"));
    }

    private static RecyclerView comments(ArticlesDetailFragemnt page) {
        return page.getView().findViewById(R.id.rv_comments_list);
    }

    /** Writes a new comment through the page's bottom bar and waits for it in the list. */
    private static void write(HomeActivity home, ArticlesDetailFragemnt page, String text) {
        // Opens the same "type" dialog as a reply but from the bottom bar; the wait returns only
        // once the text is in the list, so callers can look the row up right after.
        page.getView().findViewById(R.id.tv_detail_edit).performClick();
        View dialog = dialog(home, "type");
        ((EditText) dialog.findViewById(R.id.et_reply_content)).setText(text);
        dialog.findViewById(R.id.tv_reply_send).performClick();
        waitFor("the new comment", () -> texts(comments(page)).contains(text));
    }
}

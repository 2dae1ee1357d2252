/*
 * Static wrappers that turn each server action under the jieyou path prefix into a single
 * ApiClient call, so callers never assemble request paths themselves. Each method does one of four
 * things: it builds a fresh HashMap from its typed arguments under fixed snake_case keys, forwards
 * a caller-built map unchanged, sends a list of files through postFiles, or calls ApiClient.post
 * with no map at all. The callback's generic type fixes how the reply is declared, from Void for
 * calls that return no data to lists of entities for paged queries. The tag and the boolean flag
 * are passed through untouched as the last two arguments, except in five list and category calls,
 * which fix the flag to false.
 */
package com.torvelix.droid.api.endpoint;

import com.torvelix.droid.api.BaseResponse;
import com.torvelix.droid.api.callback.ApiCallback;
import com.torvelix.droid.api.client.ApiClient;
import com.torvelix.droid.model.entity.AppointmentEntity;
import com.torvelix.droid.model.entity.ArticlesEntity;
import com.torvelix.droid.model.entity.BalaneEntity;
import com.torvelix.droid.model.entity.CateEntity;
import com.torvelix.droid.model.entity.CommentEntity;
import com.torvelix.droid.model.entity.ConsultantDetailEntity;
import com.torvelix.droid.model.entity.ConsultantEntity;
import com.torvelix.droid.model.entity.CounselAgreEntity;
import com.torvelix.droid.model.entity.CounselEntity;
import com.torvelix.droid.model.entity.DetailEntity;
import com.torvelix.droid.model.entity.MyMakeEntity;
import com.torvelix.droid.model.entity.PayEntity;
import com.torvelix.droid.model.entity.PicEntity;
import com.torvelix.droid.model.entity.PublishEntity;
import com.torvelix.droid.model.entity.ReplyEntity;
import com.torvelix.droid.model.entity.SolvedEntity;
import com.torvelix.droid.model.entity.StatusEntity;
import com.torvelix.droid.model.entity.UserEntity;
import com.torvelix.droid.model.entity.VBVEntity;
import com.torvelix.droid.model.entity.WeatherEntity;
import com.torvelix.droid.model.entity.WeekEntity;
import com.torvelix.droid.model.entity.ZodicEntity;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields, and every method is static and builds its own map per call, so calls from
 * different threads share no state in this class.
 */
public class JieyouApi {

    /**
     * The page is sent as a String exactly as given, with no parsing or range check here, so
     * values such as "0" or "-1" reach the request unchanged. The flag is fixed to false, unlike
     * the detail and comment calls, which let the caller choose.
     */
    public static void getRecordList(String type, String page,
            ApiCallback<BaseResponse<List<ArticlesEntity>>> callback, Object tag) {
        // A new map on every call, so a request never carries keys left over from an earlier one.
        // HashMap accepts null values, so a null argument is not rejected at this point.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        ApiClient.postJson("jieyou/record/get_list", params, callback, tag, false);
    }

    /**
     * Sends only the page key and declares the reply as a list of ConsultantEntity rather than
     * articles.
     */
    public static void getCounselors(String page,
            ApiCallback<BaseResponse<List<ConsultantEntity>>> callback, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        ApiClient.postJson("jieyou/index/get_counselors", params, callback, tag, false);
    }

    /**
     * The flag comes from the caller, so the same detail lookup can be sent with either flag
     * value.
     */
    public static void getCounselorDetail(String id,
            ApiCallback<BaseResponse<ConsultantDetailEntity>> callback, Object tag, boolean needToken) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        ApiClient.postJson("jieyou/index/get_counselor_detail", params, callback, tag, needToken);
    }

    /**
     * The type string is forwarded unchecked, so which values are accepted is up to the server.
     * The reply is declared Void, so the callback gets only the status carried by BaseResponse.
     */
    public static void setAttention(String id, String type,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("type", type);
        ApiClient.postJson("jieyou/index/attention", params, callback, tag, needToken);
    }

    /**
     * Same shape as getCounselList and getCounselors, with a single page key and the flag fixed to
     * false. Only the path and the declared element type differ.
     */
    public static void getTestList(String page,
            ApiCallback<BaseResponse<List<ArticlesEntity>>> callback, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        ApiClient.postJson("jieyou/test/get_list", params, callback, tag, false);
    }

    public static void getCounselList(String page,
            ApiCallback<BaseResponse<List<ArticlesEntity>>> callback, Object tag) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        ApiClient.postJson("jieyou/index/get_counsel_list", params, callback, tag, false);
    }

    /**
     * Uses ApiClient.post, which takes no parameter map, so only the path, callback, tag and a
     * fixed false flag are supplied.
     */
    public static void getCategories(
            ApiCallback<BaseResponse<List<CateEntity>>> callback, Object tag) {
        ApiClient.post("jieyou/record/get_cate", callback, tag, false);
    }

    /**
     * The record, test and index detail calls all declare DetailEntity and differ only in the path
     * segment. No keys are added here, so the caller's map must already hold whatever identifies
     * the item.
     */
    public static void getRecordDetail(Map<String, String> params,
            ApiCallback<BaseResponse<DetailEntity>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/record/get_detail", params, callback, tag, needToken);
    }

    public static void getTestDetail(Map<String, String> params,
            ApiCallback<BaseResponse<DetailEntity>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/test/get_detail", params, callback, tag, needToken);
    }

    public static void getIndexDetail(Map<String, String> params,
            ApiCallback<BaseResponse<DetailEntity>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/index/get_detail", params, callback, tag, needToken);
    }

    /**
     * One of three parallel comment fetches for record, test and index. The same params map can be
     * sent to any of them, because only the path chooses the section.
     */
    public static void getRecordComments(Map<String, String> params,
            ApiCallback<BaseResponse<CommentEntity>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/record/get_comment", params, callback, tag, needToken);
    }

    public static void getTestComments(Map<String, String> params,
            ApiCallback<BaseResponse<CommentEntity>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("/jieyou/test/get_comment", params, callback, tag, needToken);
    }

    public static void getIndexComments(Map<String, String> params,
            ApiCallback<BaseResponse<CommentEntity>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/index/get_comment", params, callback, tag, needToken);
    }

    /**
     * The like, collect and comment calls below each come in the same three-section set. Every one
     * forwards the caller's map unchanged and declares a Void reply.
     */
    public static void likeRecordComment(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/record/comment_like", params, callback, tag, needToken);
    }

    public static void likeTestComment(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/test/comment_like", params, callback, tag, needToken);
    }

    public static void likeIndexComment(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/index/comment_like", params, callback, tag, needToken);
    }

    /**
     * Collect exists for record, index and test. Removing a collected item goes through
     * UserApi.deleteCollect, which takes art_id and type rather than a free-form map.
     */
    public static void collectRecord(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/record/collect", params, callback, tag, needToken);
    }

    public static void collectIndex(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/index/collect", params, callback, tag, needToken);
    }

    public static void collectTest(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/test/collect", params, callback, tag, needToken);
    }

    /**
     * Posting a comment and liking one both return Void, so the caller must refetch the comment
     * list to see the new entry.
     */
    public static void commentRecord(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/record/comment", params, callback, tag, needToken);
    }

    public static void commentTest(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/test/comment", params, callback, tag, needToken);
    }

    public static void commentIndex(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/index/comment", params, callback, tag, needToken);
    }

    /**
     * Only the record and test sections have a delete-comment call here. Counsel answers are
     * deleted through the user path in deleteCounselAnswer.
     */
    public static void deleteRecordComment(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/record/del_comment", params, callback, tag, needToken);
    }

    public static void deleteTestComment(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/test/del_comment", params, callback, tag, needToken);
    }

    public static void deleteCounselAnswer(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/user/del_counsel_answer", params, callback, tag, needToken);
    }

    /**
     * Sent to the index section only. No record or test counterpart appears in this class.
     */
    public static void markUseful(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/index/is_useful", params, callback, tag, needToken);
    }

    /**
     * Comment detail declares ReplyEntity, a different type from the CommentEntity list call, so
     * the two replies cannot share one callback type.
     */
    public static void getRecordCommentDetail(Map<String, String> params,
            ApiCallback<BaseResponse<ReplyEntity>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/record/get_comment_detail", params, callback, tag, needToken);
    }

    public static void getTestCommentDetail(Map<String, String> params,
            ApiCallback<BaseResponse<ReplyEntity>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/test/get_comment_detail", params, callback, tag, needToken);
    }

    public static void getIndexCommentDetail(Map<String, String> params,
            ApiCallback<BaseResponse<ReplyEntity>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/index/get_comment_detail", params, callback, tag, needToken);
    }

    /**
     * The counsel flow here is two separate calls. requestCounsel returns a CounselEntity, and
     * createCounselOrder returns a PayEntity. This class does not link them, so the caller moves
     * any needed value from the first reply into the second call's params.
     */
    public static void requestCounsel(Map<String, String> params,
            ApiCallback<BaseResponse<CounselEntity>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/index/counsel", params, callback, tag, needToken);
    }

    public static void createCounselOrder(Map<String, String> params,
            ApiCallback<BaseResponse<PayEntity>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/index/counsel_order", params, callback, tag, needToken);
    }

    /**
     * The counsellor profile, registration and price calls all post a caller-built map to
     * jieyou/user and return no data.
     */
    public static void setCounsellorInfo(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/user/set_counsellor_info", params, callback, tag, needToken);
    }

    public static void registerCounselor(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/user/reg_counselor", params, callback, tag, needToken);
    }

    public static void setCounsellorPrice(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/user/set_counsellor_price", params, callback, tag, needToken);
    }

    /**
     * Sends no id, unlike getCounselorDetail, yet declares the same ConsultantDetailEntity. The
     * request body therefore does not choose whose detail comes back.
     */
    public static void getMyCounsellorDetail(
            ApiCallback<BaseResponse<ConsultantDetailEntity>> callback, Object tag, boolean needToken) {
        ApiClient.post("jieyou/user/my_counsellor_detail", callback, tag, needToken);
    }

    /**
     * Bill and charge share BalaneEntity as their declared reply and send no parameters. Only the
     * path decides which one is returned.
     */
    public static void getCounselorBill(
            ApiCallback<BaseResponse<BalaneEntity>> callback, Object tag, boolean needToken) {
        ApiClient.post("jieyou/user/counselor_bill", callback, tag, needToken);
    }

    public static void getCounselorCharge(
            ApiCallback<BaseResponse<BalaneEntity>> callback, Object tag, boolean needToken) {
        ApiClient.post("jieyou/user/counselor_charge", callback, tag, needToken);
    }

    /**
     * Forwards the caller's map unchanged. Any amount or account fields must already be in params,
     * because none are added or checked here.
     */
    public static void getCash(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/user/get_cash", params, callback, tag, needToken);
    }

    /**
     * Sends no id, while getCounsellorOrderTimes below sends one. Both declare a list of
     * WeekEntity, so the same display code can consume either reply.
     */
    public static void getOrderTimes(
            ApiCallback<BaseResponse<List<WeekEntity>>> callback, Object tag, boolean needToken) {
        ApiClient.post("jieyou/user/get_order_time", callback, tag, needToken);
    }

    public static void getCounsellorOrderTimes(String id,
            ApiCallback<BaseResponse<List<WeekEntity>>> callback, Object tag, boolean needToken) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        ApiClient.postJson("jieyou/user/get_counseller_order_time", params, callback, tag, needToken);
    }

    /**
     * Wraps the id in a one-key map, as in getCounselorDetail, but targets the agreement path and
     * declares CounselAgreEntity.
     */
    public static void getCounselAgreement(String id,
            ApiCallback<BaseResponse<CounselAgreEntity>> callback, Object tag, boolean needToken) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        ApiClient.postJson("jieyou/index/counsel_agreement", params, callback, tag, needToken);
    }

    /**
     * Pairs with createAppointment, whose reply is an AppointmentEntity. This call needs only the
     * appointment id and pay type as strings, sent under appointment_id and pay_type, and returns
     * a PayEntity like the other order calls.
     */
    public static void createAppointmentOrder(String appointmentId, String payType,
            ApiCallback<BaseResponse<PayEntity>> callback, Object tag, boolean needToken) {
        Map<String, String> params = new HashMap<>();
        params.put("appointment_id", appointmentId);
        params.put("pay_type", payType);
        ApiClient.postJson("jieyou/index/appointment_order", params, callback, tag, needToken);
    }

    /**
     * Adding and deleting order times both forward the caller's map unchanged. Neither returns the
     * updated list, so getOrderTimes has to be called again to see the change.
     */
    public static void addOrderTime(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/user/add_order_time", params, callback, tag, needToken);
    }

    public static void deleteOrderTime(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/user/del_order_time", params, callback, tag, needToken);
    }

    public static void createAppointment(Map<String, String> params,
            ApiCallback<BaseResponse<AppointmentEntity>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("/jieyou/index/appointment", params, callback, tag, needToken);
    }

    /**
     * Goes through postFiles instead of postJson. The list is passed as given, and an empty list
     * is not rejected here.
     */
    public static void uploadQuestionImages(List<File> files,
            ApiCallback<BaseResponse<List<PicEntity>>> callback, Object tag, boolean needToken) {
        ApiClient.postFiles("jieyou/question/up_img", files, callback, tag, needToken);
    }

    // ========== 搜索相关 ==========

    public static void getHotSearch(
            ApiCallback<BaseResponse<List<String>>> callback, Object tag, boolean needToken) {
        // Hot searches and search history both decode to plain lists of String rather than entity
        // objects.
        ApiClient.post("jieyou/search/hot_search", callback, tag, needToken);
    }

    public static void getSearchHistory(
            ApiCallback<BaseResponse<List<String>>> callback, Object tag, boolean needToken) {
        ApiClient.post("jieyou/search/history", callback, tag, needToken);
    }

    public static void clearSearchHistory(
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        // Sends no parameters and declares Void.
        ApiClient.post("jieyou/search/clear_history", callback, tag, needToken);
    }

    /**
     * Uses the same path and the same three keys as searchConsultants. Only the declared reply
     * type differs, so the type value sent must select results that decode as ArticlesEntity.
     */
    public static void searchArticles(String type, String page, String word,
            ApiCallback<BaseResponse<List<ArticlesEntity>>> callback, Object tag, boolean needToken) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        params.put("word", word);
        ApiClient.postJson("jieyou/search/search", params, callback, tag, needToken);
    }

    /**
     * Twin of searchArticles that decodes the reply as a list of ConsultantEntity. Pair it with
     * the type value that yields consultants, or decoding will not match the payload.
     */
    public static void searchConsultants(String type, String page, String word,
            ApiCallback<BaseResponse<List<ConsultantEntity>>> callback, Object tag, boolean needToken) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("page", page);
        params.put("word", word);
        ApiClient.postJson("jieyou/search/search", params, callback, tag, needToken);
    }

    // ========== 记录工具 ==========

    public static void getWeather(String city,
            ApiCallback<BaseResponse<WeatherEntity>> callback, Object tag, boolean needToken) {
        Map<String, String> params = new HashMap<>();
        params.put("city", city);
        // The city string is sent verbatim under the city key on a record-section path; no
        // trimming or lookup happens here.
        ApiClient.postJson("jieyou/record/index_weather", params, callback, tag, needToken);
    }

    public static void getHoroscope(String name,
            ApiCallback<BaseResponse<ZodicEntity>> callback, Object tag, boolean needToken) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        // The name is forwarded as given. Any mapping from a date or sign to this string happens
        // before the call.
        ApiClient.postJson("jieyou/record/horoscope", params, callback, tag, needToken);
    }

    /**
     * Arguments come in the order (page, type), the reverse of getRecordList's (type, page). Both
     * are String, so swapped arguments compile without warning and send the wrong values.
     */
    public static void getMyAppointments(String page, String type,
            ApiCallback<BaseResponse<List<MyMakeEntity>>> callback, Object tag, boolean needToken) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("type", type);
        ApiClient.postJson("jieyou/user/my_appointment", params, callback, tag, needToken);
    }

    /**
     * Unlike the other list calls, this one takes no page argument and sends no map at all.
     */
    public static void getMyPublishes(
            ApiCallback<BaseResponse<List<ArticlesEntity>>> callback, Object tag, boolean needToken) {
        ApiClient.post("jieyou/user/get_my_publish", callback, tag, needToken);
    }

    public static void publishArticle(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/user/publish_article", params, callback, tag, needToken);
    }

    /**
     * Getting, deleting and editing a publish all identify it by the art_id key. Get and delete
     * build that key themselves, while editPublish expects it inside the caller's map.
     */
    public static void getPublishDetail(String artId,
            ApiCallback<BaseResponse<PublishEntity>> callback, Object tag, boolean needToken) {
        Map<String, String> params = new HashMap<>();
        params.put("art_id", artId);
        ApiClient.postJson("jieyou/user/get_publish_detail", params, callback, tag, needToken);
    }

    public static void deleteMyPublish(String artId,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        Map<String, String> params = new HashMap<>();
        params.put("art_id", artId);
        ApiClient.postJson("jieyou/user/del_my_publish", params, callback, tag, needToken);
    }

    public static void editPublish(Map<String, String> params,
            ApiCallback<BaseResponse<Void>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/user/edit_publish", params, callback, tag, needToken);
    }

    /**
     * Declares PayEntity like the other order calls. checkPaySuccess below declares StatusEntity,
     * and the caller supplies whatever identifies the payment in its params.
     */
    public static void giveReward(Map<String, String> params,
            ApiCallback<BaseResponse<PayEntity>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/index/give_reward", params, callback, tag, needToken);
    }

    public static void checkPaySuccess(Map<String, String> params,
            ApiCallback<BaseResponse<StatusEntity>> callback, Object tag, boolean needToken) {
        ApiClient.postJson("jieyou/index/is_pay_success", params, callback, tag, needToken);
    }

    /**
     * Sends the uid under the uid key, while other lookups in this class use id or art_id.
     */
    public static void getUserBaseInfo(String uid,
            ApiCallback<BaseResponse<UserEntity>> callback, Object tag, boolean needToken) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        ApiClient.postJson("jieyou/user/get_base_info", params, callback, tag, needToken);
    }

    /**
     * The solved list and the solved count both send no parameters. They declare VBVEntity items
     * and a single SolvedEntity respectively.
     */
    public static void getSolvedList(
            ApiCallback<BaseResponse<List<VBVEntity>>> callback, Object tag, boolean needToken) {
        ApiClient.post("jieyou/index/get_solved_list", callback, tag, needToken);
    }

    public static void getSolvedCount(
            ApiCallback<BaseResponse<SolvedEntity>> callback, Object tag, boolean needToken) {
        ApiClient.post("jieyou/index/get_solved_count", callback, tag, needToken);
    }
}

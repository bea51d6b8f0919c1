/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Each method maps one server
 * call to an HTTP verb, a URL and a set of query, form, path or multipart parameters, and Retrofit
 * generates the implementation at runtime. Relative paths such as port/... resolve against the
 * base URL the Retrofit instance is built with, paths that start with a slash resolve against that
 * base URL's host root, and full https URLs ignore the base URL. Most methods return RxJava 2
 * Observables, which send nothing until subscribed, while a few return Retrofit Calls that the
 * caller must execute or enqueue. Several endpoints are declared more than once, with different
 * parameter sets or with different result types for the same path.
 */
package com.ixneren.dxkt.component;

import com.ixneren.dxkt.modules.acitivty.bean.ActivityDetailBean;
import com.ixneren.dxkt.modules.acitivty.bean.RecommendActivityListBean;
import com.ixneren.dxkt.modules.book.bean.BookAdBean;
import com.ixneren.dxkt.modules.book.bean.BookBean;
import com.ixneren.dxkt.modules.book.bean.BookClassifyBean;
import com.ixneren.dxkt.modules.book.bean.BookCouponBean;
import com.ixneren.dxkt.modules.book.bean.GetCouponBean;
import com.ixneren.dxkt.modules.coursecategory.bean.CourseAllCategoryBean;
import com.ixneren.dxkt.modules.coursecategory.bean.CourseOneCategoryCourseListBean;
import com.ixneren.dxkt.modules.coursecategory.bean.FreeCourseClassifyBean;
import com.ixneren.dxkt.modules.coursecategory.bean.FreeCourseListBean;
import com.ixneren.dxkt.modules.coursecenter.bean.VideoBulletChatListBean;
import com.ixneren.dxkt.modules.coursecenter.domain.BookOfflineCoursesBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CmbcSignBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CmbcStageBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCenterBeanNew;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseCommentsBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseDetailSimpleBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CourseNoteBean;
import com.ixneren.dxkt.modules.coursecenter.domain.CoursePackageDetailsBean;
import com.ixneren.dxkt.modules.coursecenter.domain.OrderCreateBean;
import com.ixneren.dxkt.modules.coursecenter.domain.PackageCommentBean;
import com.ixneren.dxkt.modules.coursecenter.domain.UserTokenBean;
import com.ixneren.dxkt.modules.coursedetail.bean.ConsultQrBean;
import com.ixneren.dxkt.modules.coursedetail.bean.CourseCatalogBean;
import com.ixneren.dxkt.modules.coursedetail.bean.FreeCourseSuccessQrBean;
import com.ixneren.dxkt.modules.coursedetail.bean.XbkCatalogBean;
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryAboutNewsBean;
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryAlbumArticleListBean;
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryAlbumInfoBean;
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryAlbumListBean;
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryHotAlbumListBean;
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryHotKeyBean;
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryMewsDetailBean;
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryNewsDetailCommentBean;
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryNewsListBean;
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryNewsTagArticleListBean;
import com.ixneren.dxkt.modules.discovery.bean.DiscoveryNewsTagInfoBean;
import com.ixneren.dxkt.modules.discovery.bean.ExamCountDownBean;
import com.ixneren.dxkt.modules.discovery.bean.NewsDetailCollectResponseBean;
import com.ixneren.dxkt.modules.discovery.bean.NewsDetailCommentResponseBean;
import com.ixneren.dxkt.modules.discovery.bean.UpdateClickCountResponseBean;
import com.ixneren.dxkt.modules.home.bean.HomePersonalBean;
import com.ixneren.dxkt.modules.home.bean.HomeStudyPromptBean;
import com.ixneren.dxkt.modules.home.bean.HomeUserInfoBean;
import com.ixneren.dxkt.modules.home.bean.JoinActivityBean;
import com.ixneren.dxkt.modules.home.bean.MyBuyCourseBean;
import com.ixneren.dxkt.modules.home.bean.MyLiveCalendarBean;
import com.ixneren.dxkt.modules.home.bean.MyTodayLiveBean;
import com.ixneren.dxkt.modules.home.bean.ProjecClassifyBean;
import com.ixneren.dxkt.modules.home.bean.ProjectInfoBean;
import com.ixneren.dxkt.modules.home.bean.RemovePersonalItemBean;
import com.ixneren.dxkt.modules.home.bean.StudyCenterSetTopBean;
import com.ixneren.dxkt.modules.home.domain.AccountExamCourseBean;
import com.ixneren.dxkt.modules.home.domain.ArticleListBean;
import com.ixneren.dxkt.modules.home.domain.FreeCourseBean;
import com.ixneren.dxkt.modules.home.domain.GoodPackageBean;
import com.ixneren.dxkt.modules.home.domain.IconBean;
import com.ixneren.dxkt.modules.home.domain.RecentLiveBean;
import com.ixneren.dxkt.modules.home.domain.RollKnowledge;
import com.ixneren.dxkt.modules.home.domain.SearchResultBean;
import com.ixneren.dxkt.modules.im.domain.RongYunTokenBean;
import com.ixneren.dxkt.modules.live.bean.AliPlayAuthBean;
import com.ixneren.dxkt.modules.live.bean.AliPlayIsLiveStartBean;
import com.ixneren.dxkt.modules.live.domain.CCLiveRecordBean;
import com.ixneren.dxkt.modules.live.domain.LiveSectionBean;
import com.ixneren.dxkt.modules.live.domain.RongYunHisMsgBean;
import com.ixneren.dxkt.modules.live.domain.UserHeaderBean;
import com.ixneren.dxkt.modules.login.domain.BindInfoBean;
import com.ixneren.dxkt.modules.main.bean.LoginRecordBean;
import com.ixneren.dxkt.modules.main.domain.AdBean;
import com.ixneren.dxkt.modules.messagecenter.bean.MessageClassifyBean;
import com.ixneren.dxkt.modules.messagecenter.bean.MessageListBean;
import com.ixneren.dxkt.modules.mycourse.domain.CollectionsBean;
import com.ixneren.dxkt.modules.mycourse.domain.CourseClassifyBean;
import com.ixneren.dxkt.modules.mycourse.domain.LatelyStudyBean;
import com.ixneren.dxkt.modules.mycourse.domain.MyCourseBean;
import com.ixneren.dxkt.modules.mycourse.domain.OrderUseabledCouponsBean;
import com.ixneren.dxkt.modules.mycourse.domain.PayAddressBean;
import com.ixneren.dxkt.modules.mycourse.domain.TodayLiveBean;
import com.ixneren.dxkt.modules.note.bean.StudyNoteBean;
import com.ixneren.dxkt.modules.personal.adapter.LearningProcessBean;
import com.ixneren.dxkt.modules.personal.domain.AreaListBean;
import com.ixneren.dxkt.modules.personal.domain.CollegeListBean;
import com.ixneren.dxkt.modules.personal.domain.KnowledgeRepository;
import com.ixneren.dxkt.modules.personal.domain.LatestStudyBean;
import com.ixneren.dxkt.modules.personal.domain.LearningProcessInfo;
import com.ixneren.dxkt.modules.personal.domain.MyActivityListBean;
import com.ixneren.dxkt.modules.personal.domain.MyAddressListBean;
import com.ixneren.dxkt.modules.personal.domain.MyCollectCourseListBean;
import com.ixneren.dxkt.modules.personal.domain.MyCollectNewsListBean;
import com.ixneren.dxkt.modules.personal.domain.MyCollectQAListBean;
import com.ixneren.dxkt.modules.personal.domain.MyContractListBean;
import com.ixneren.dxkt.modules.personal.domain.MyCouponListBean;
import com.ixneren.dxkt.modules.personal.domain.MyMockBean;
import com.ixneren.dxkt.modules.personal.domain.MyOrderBean;
import com.ixneren.dxkt.modules.personal.domain.OrderInfoBean;
import com.ixneren.dxkt.modules.personal.domain.ProfessionListBean;
import com.ixneren.dxkt.modules.personal.domain.PublicWelfareClassRoomBean;
import com.ixneren.dxkt.modules.personal.domain.PublicWelfareMockBean;
import com.ixneren.dxkt.modules.personal.domain.RemoveCollectNewsBean;
import com.ixneren.dxkt.modules.personal.domain.StudyRankingBean;
import com.ixneren.dxkt.modules.personal.domain.UserAreaBean;
import com.ixneren.dxkt.modules.personal.domain.UserInfo;
import com.ixneren.dxkt.modules.personal.domain.UserStudyInfoBean;
import com.ixneren.dxkt.modules.personal.domain.YearLearnProcessBean;
import com.ixneren.dxkt.modules.personal.ui.ExpressInfoDialog;
import com.ixneren.dxkt.modules.qa.bean.CourseQADetailsBean;
import com.ixneren.dxkt.modules.qa.bean.CourseQAListBean;
import com.ixneren.dxkt.modules.qa.bean.CourseQAListNewBean;
import com.ixneren.dxkt.modules.qa.bean.QaListBean;
import com.ixneren.dxkt.modules.scan.bean.QRcodeLoginResultBean;
import com.ixneren.dxkt.modules.steps.bean.ProfessionalBean;
import com.ixneren.dxkt.modules.steps.bean.SaveUserProfessionalBean;
import com.ixneren.dxkt.modules.studyplan.domain.PlanCourseBean;
import com.ixneren.dxkt.modules.studytool.bean.StudyToolBean;
import com.ixneren.dxkt.modules.teacher.domain.TeacherDeailBean;
import com.ixneren.dxkt.modules.teacher.domain.TeacherDetailCommentListBean;
import com.ixneren.dxkt.modules.teacher.domain.TeacherFreeCourseListBean;
import com.ixneren.dxkt.modules.teacher.domain.TeacherHomeBean;
import com.ixneren.dxkt.modules.teacher.domain.TeacherLearnDirectionBean;
import com.ixneren.dxkt.modules.teacher.domain.TeacherLikeBean;
import com.ixneren.dxkt.modules.tiku.bean.CollectionLiseBean;
import com.ixneren.dxkt.modules.tiku.bean.DoQusetionInfoBean;
import com.ixneren.dxkt.modules.tiku.bean.ErrorLiseBean;
import com.ixneren.dxkt.modules.tiku.bean.ErrorQuestionClassifyBean;
import com.ixneren.dxkt.modules.tiku.bean.ExamPaperBean;
import com.ixneren.dxkt.modules.tiku.bean.ExamPaperListBean;
import com.ixneren.dxkt.modules.tiku.bean.HotSearchBean;
import com.ixneren.dxkt.modules.tiku.bean.MyExaminationBean;
import com.ixneren.dxkt.modules.tiku.bean.QuestionAnswerBean;
import com.ixneren.dxkt.modules.tiku.bean.QuestionClozeReadBean;
import com.ixneren.dxkt.modules.tiku.bean.QuestionPaperListBean;
import com.ixneren.dxkt.modules.tiku.bean.QuestionSearchResultBean;
import com.ixneren.dxkt.modules.tiku.bean.QuestionSingleChoiceBean;
import com.ixneren.dxkt.modules.tiku.bean.QuestionSubjectiveBean;
import com.ixneren.dxkt.modules.tiku.bean.QuestionToolBean;
import com.ixneren.dxkt.modules.tiku.bean.SubjectBean;
import com.ixneren.dxkt.modules.tiku.bean.SubmitRecordBackBean;
import com.ixneren.dxkt.modules.tiku.domain.KnowledgePointCourseBean;
import com.ixneren.dxkt.modules.tiku.domain.MyPapersInOneClassifyBean;
import com.ixneren.dxkt.modules.tiku.domain.MyPapersSimpleBean;
import com.ixneren.dxkt.modules.tiku.domain.TikuBannerBean;
import com.ixneren.dxkt.modules.tiku.domain.TikuCreateOrderBean;
import com.ixneren.dxkt.modules.tiku.domain.TikuHomeBean;
import com.ixneren.dxkt.modules.tiku.domain.TikuSubjectDetailBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipAllotInfoBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipBaseBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipCheckStuServiceBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipTokenBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenCollegeListBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenItemEntranceTestBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenOneDayPlanBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenOneStudyReportBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenSimpleDataBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenStagePlanCalendarBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenStudyPathPicBean;
import com.ixneren.dxkt.modules.vipwritten.bean.VipWrittenTeacherEvaluateBean;
import com.ixneren.dxkt.modules.wechatbind.domain.ChooseProjectBean;
import com.ixneren.dxkt.modules.wechatbind.domain.UserInfoBean;
import com.ixneren.dxkt.modules.welfare.bean.GetWelfareBean;
import com.ixneren.dxkt.modules.welfare.bean.WelfareDetailBean;
import com.ixneren.dxkt.modules.welfare.bean.WelfareListBean;
import com.ixneren.dxkt.modules.xbk.bean.XbkStudyRecordResultBean;
import com.google.gson.JsonObject;
import com.renraro.cuplmba.utils.LearnTogetherData;
import com.renraro.cuplmba.utils.SyncData;
import com.renraro.version.bean.AddressBean;
import com.renraro.version.bean.Advertisement;
import com.renraro.version.bean.BooksBean;
import com.renraro.version.bean.CityBean;
import com.renraro.version.bean.DistrictBean;
import com.renraro.version.bean.ProvinceBean;
import com.renraro.version.bean.TeacherBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface IxnerenApi {

    /**
     * Holds only the scheme, not a host. The three URL constants below prepend it and add "://".
     * Like every field in an interface it is implicitly public static final, so the concatenations
     * are compile-time constants.
     */
    String domain = "https";
    /**
     * Mobile-site address built from domain. The absolute URLs in the annotations below spell
     * their hosts out literally, so changing this constant does not change any of them.
     */
    String HOST = domain + "://m.learnsite.example/";
    //题库
    public static final String KTIKU = domain + "://quiz.learnsite.example/";  //api
    /**
     * The api host that most absolute annotation URLs below write out in full. Editing this
     * constant leaves those annotation strings untouched, so each literal has to be changed on its
     * own if the host moves.
     */
    public static final String API_IXNEREN = domain + "://api.learnsite.example/";  //api
    @GET
    @Streaming
    Observable<ResponseBody> downloadFile(@Url String url);



    /**
     * Takes no parameters and returns the raw Gson JsonObject. The caller reads version fields by
     * key, so a missing key shows up as a null lookup rather than a mapping error.
     */
    @GET("port/version/get_new_version")
    Observable<JsonObject> appUpdate();//检测更新




    /**
     * Relative path resolved against the Retrofit base URL. The reply is mapped onto
     * Advertisement, so that bean's field names must match the JSON keys or the fields stay at
     * their defaults.
     */
    @GET("port/ad/get_ad2")
    Observable<Advertisement> getBannerData();//获取首页banner数据


    /**
     * The absolute URL sends this call to the api host whatever base URL the Retrofit instance
     * has. Every map entry becomes one query parameter. Retrofit rejects a null key or a null
     * value in a QueryMap or FieldMap by throwing, instead of skipping the entry, so callers must
     * leave such entries out of the map themselves.
     */
    @GET("https://api.learnsite.example/v2/tool/weixin_consult_sale_qrcode")
    Observable<ConsultQrBean> getConsultQr(@QueryMap Map<String, String> params);//获取二维码数据


    @GET("port/ad/get_ad3")
    Observable<AdBean> getAd(@Query("ad_id") String id);




    /**
     * Form POST, so all nine values go in the URL-encoded body, not the URL. The argument named
     * phone fills loginname and the argument named verify fills password, so whatever the caller
     * passes as verify is what the server receives as the password. The device, software and OS
     * fields travel alongside it, and any that is null is left out of the body.
     */
    @FormUrlEncoded
    @POST("port/passport/login")
    Observable<JsonObject> login(@Field("loginname") String phone,
                                       @Field("password") String verify,
                                       @Field("device_code") String device_code,
                                       @Field("software_code") String software_code,
                                       @Field("software_version") String software_version,
                                       @Field("device_type") String device_type,
                                       @Field("factory_name") String factory_name,
                                       @Field("os") String os,
                                       @Field("os_version") String os_version
    );//登录


    /**
     * Form POST of phone, verify and device_info. The code it checks comes from the GET declared
     * right below, which builds its parameters from a map in the query string, so the two calls
     * assemble their values differently.
     */
    @FormUrlEncoded
    @POST("port/passport_new/fast_re_login")                            // 快速登录
    Observable<JsonObject> fastLogin(@Field("phone") String phone,@Field("verify") String verify,@Field("device_info") String device_info);


    /**
     * Parameters are whatever the caller puts in the map. They travel in the URL query string, not
     * in a body.
     */
    @GET("port/passport_new/get_fast_login_verify")                                 // 获取快速登陆验证码
    Observable<JsonObject> getfastLoginVerfication(@QueryMap Map<String, String> params);

    /**
     * Absolute v2 path on the api host, unlike the relative passport paths around it. The map is
     * form-encoded into the body, and a null key or value makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v2/account/phone_login_by_jiguang")        // 极光一键登录
    Observable<JsonObject> jVerifyLogin(@FieldMap Map<String, String> params);


    /**
     * Form POST of phone, password, verify and device info. The Java parameter deviceInfo is sent
     * under the key device_info.
     */
    @FormUrlEncoded
    @POST("port/passport/reg")
    Observable<JsonObject> registration(@Field("phone") String phone,
                                        @Field("password") String password,
                                        @Field("verify") String verify,
                                        @Field("device_info") String deviceInfo
    );

    /**
     * Query-map GET on the registration verify path; every map entry is appended to the URL.
     */
    @GET("port/passport/get_reg_verify")
    Observable<JsonObject> getVerifyCode(@QueryMap Map<String, String> params);

    /**
     * The leading slash makes Retrofit resolve this path from the root of the base URL's host and
     * discard any path segments the base URL carries. The slash-free port/ paths around it keep
     * those segments. With a base URL that is only a host, both forms reach the same address.
     */
    @GET("/port/passport/get_user_verify")
    Observable<JsonObject> getSharesdkVerify(@QueryMap Map<String, String> params);

    /**
     * Query-map GET on the find-password verify path; the new password itself is sent later,
     * through the form POST below.
     */
    @GET("port/passport/get_findpwd_verify")
    Observable<JsonObject> getForgetVerifcode(@QueryMap Map<String, String> params);

    /**
     * Form POST, so phone, the new password and verify travel in the body, not the URL.
     */
    @FormUrlEncoded
    @POST("port/passport/get_findpwd_pwdreset")
    Observable<JsonObject> changeForgetPwd(@Field("phone") String phone,
                                           @Field("newpwd") String newpwd,
                                           @Field("verify") String verify);

    /**
     * Both values travel as query parameters and so appear in the request URL. The Java parameter
     * code is sent under the key verify.
     */
    @GET("port/passport_new/getback_check_verify")
    Observable<JsonObject> getVerifcode(@Query("phone") String phone,
                                        @Query("verify") String code);


    /**
     * Form POST of the thirdparty name, union id, open id and access token, followed by the same
     * seven device, software and OS fields that login sends. Any null value is dropped from the
     * body.
     */
    @FormUrlEncoded
    @POST("port/passport/thirdparty_login")
    Observable<JsonObject> submitWeChatInfo(@Field("thirdparty") String thirdparty,
                                            @Field("unionid") String unionid,//-union id
                                            @Field("openid") String openid,//-open id
                                            @Field("access_token") String access_token,
                                            @Field("device_code") String device_code,
                                            @Field("software_code") String software_code,
                                            @Field("software_version") String software_version,
                                            @Field("device_type") String device_type,
                                            @Field("factory_name") String factory_name,
                                            @Field("os") String os,
                                            @Field("os_version") String os_version);


    /**
     * Posts uid as the only form field; the reply is decoded into BindInfoBean.
     */
    @FormUrlEncoded
    @POST("port/passport/get_user_binding_info")
    Observable<BindInfoBean> getBindInfo(@Field("uid") String uid);

    /**
     * Posts uid and type as form fields. The server defines which type strings it accepts.
     */
    @FormUrlEncoded
    @POST("port/passport/get_user_Unbundling")
    Observable<JsonObject> unBindInfo(@Field("uid") String uid,
                                            @Field("type") String type);

    /**
     * Carries the same third-party and device fields as submitWeChatInfo with uid added as the
     * first field, and posts them to the binding path instead of the login path.
     */
    @FormUrlEncoded
    @POST("port/passport/thirdparty_binding")
    Observable<JsonObject> bindOrUpdata(@Field("uid") String uid,
                                        @Field("thirdparty") String thirdparty,
                                        @Field("unionid") String unionid,//-union id
                                        @Field("openid") String openid,//-open id
                                        @Field("access_token") String access_token,
                                        @Field("device_code") String device_code,
                                        @Field("software_code") String software_code,
                                        @Field("software_version") String software_version,
                                        @Field("device_type") String device_type,
                                        @Field("factory_name") String factory_name,
                                        @Field("os") String os,
                                        @Field("os_version") String os_version);

    /**
     * Seven form fields. app_type and type are plain strings whose accepted values are set by the
     * server. device_code is sent on its own, without the other device and OS fields that login
     * adds.
     */
    @FormUrlEncoded
    @POST("port/passport/get_user_bind")
    Observable<JsonObject> bindPhone(@Field("phone") String phone,
                                     @Field("verify") String verify,
                                     @Field("password") String password,
                                     @Field("uid") String uid,
                                     @Field("app_type") String app_type,
                                     @Field("type") String type,
                                     @Field("device_code") String device_code);


    /**
     * Sends only device_code and software_code as form fields; no uid is part of this request.
     */
    @FormUrlEncoded
    @POST("port/passport/logout")
    Observable<JsonObject> logout(@Field("device_code") String device_code,
                                        @Field("software_code") String software_code);


    /**
     * Parameterless GET whose reply is mapped onto RollKnowledge.
     */
    @GET("port/knowledge/getRollKnowledge")
    Observable<RollKnowledge> getRollKnowledge();



    /**
     * First of two overloads that post to the same set_info path: this one sends uid and uname,
     * the next one also sends email. uid is a primitive int, so it is always present in the body,
     * while a null uname is dropped.
     */
    @FormUrlEncoded
    @POST("port/ucenter/set_info")
    Observable<JsonObject> updateUserInfo(@Field("uid") int uid, @Field("uname") String uname);

    /**
     * Three-argument overload, picked by the compiler when an email is supplied; the email goes in
     * as a third form field.
     */
    @FormUrlEncoded
    @POST("port/ucenter/set_info")
    Observable<JsonObject> updateUserInfo(@Field("uid") int uid, @Field("uname") String uname, @Field("email") String email);

    /**
     * Calls get_user_info2 and maps the reply onto UserInfo. getUserInfoNew below calls
     * get_user_info and maps onto UserInfoBean, so the two results are different types and cannot
     * be swapped.
     */
    @GET("port/ucenter/get_user_info2")
    Observable<UserInfo> getUserInfo(@Query("uid") String uid);


    /**
     * Same single uid query parameter as getUserInfo, but a different path and result bean.
     */
    @GET("port/ucenter/get_user_info")
    Observable<UserInfoBean> getUserInfoNew(@Query("uid") String uid);

    /**
     * Multipart POST. Each map key becomes the name of a form-data part, and each RequestBody
     * supplies that part's content and media type, so the caller builds the image part and any
     * text parts before calling.
     */
    @Multipart
    @POST("port/ucenter/modify_headimg")
    Observable<JsonObject> upHeader(@PartMap Map<String, RequestBody> requestBody);


    /**
     * Sends uid as the only query parameter; the reply is mapped onto UserHeaderBean.
     */
    @GET("port/ucenter/get_user_headimg")
    Observable<UserHeaderBean> getUserHeadImg( @Query("uid") String uid);


    /**
     * Sends uid as the only query parameter; the reply is decoded into KnowledgeRepository.
     */
    @GET("port/ucenter/get_user_collect_knowledges")
    Observable<KnowledgeRepository> getCollectionKnowledges( @Query("uid") String uid);


    /**
     * Absolute v2 URL. The map decides the query parameters, and the reply comes back as a raw
     * JsonObject read by key.
     */
    @GET("https://api.learnsite.example/v2/tool/app_home_no_login_text")
    Observable<JsonObject> getNoLoginText(@QueryMap Map<String, String> params);

    /**
     * Same shape as getNoLoginText: an absolute v2 path, a query map and a raw JsonObject reply.
     */
    @GET("https://api.learnsite.example/v2/tool/app_phone_login_data")
    Observable<JsonObject> getPhoneLoginData(@QueryMap Map<String, String> params);



    /**
     * uid, the old password and the new password travel as form fields in the request body.
     */
    @FormUrlEncoded
    @POST("port/passport/change_pwd")
    Observable<JsonObject> changePwd(
                                      @Field("uid") String uid,
                                      @Field("oldpassword") String oldpassword,
                                      @Field("newpassword") String newpassword
    );

    /**
     * The map is form-encoded into the body, so the keys the server expects for the new number and
     * its code are chosen entirely by the caller.
     */
    @FormUrlEncoded
    @POST("port/passport/change_mobile")
    Observable<JsonObject> changePhone(@FieldMap Map<String, String> params);


    /**
     * Form POST, so the password travels in the body, not the URL.
     */
    @FormUrlEncoded
    @POST("port/ucenter/check_change_pwd")
    Observable<JsonObject>checkPWD( @Field("uid") String uid,
                               @Field("password") String password);


    /**
     * Sends uid as the only query parameter and returns the raw JsonObject.
     */
    @GET("port/ucenter/user_study_ranking")
    Observable<JsonObject> getRankList(@Query("uid") String uid);

    /**
     * Absolute v2 path; the map supplies the query string and the reply is decoded into
     * StudyRankingBean.
     */
    @GET("https://api.learnsite.example/v2/personal/study_count_ranking")
    Observable<StudyRankingBean> getStudyRankingData(@QueryMap Map<String, String> params);

    /**
     * Absolute v1 path, unlike the v2 ranking call above; query map in, UserStudyInfoBean out.
     */
    @GET("https://api.learnsite.example/v1/personal/user_study_duration_etc")
    Observable<UserStudyInfoBean> getUserStudyInfo(@QueryMap Map<String, String> params);


    /**
     * uid, page and pagesize are ints and so always present. The six filter strings are dropped
     * from the URL when null, which lets a caller leave a filter unset. For example, uid 5, page
     * 2, pagesize 10 and only kctype "1" produce the query uid=5&page=2&pagesize=10&kctype=1.
     */
    @GET("port/ucenter/get_myvideo_list_all22")
    Observable<MyCourseBean> getStudyCenter(@Query("uid") int uid,
                                            @Query("page") int page,
                                            @Query("pagesize") int pagesize,
                                            @Query("orderby") String orderby,
                                            @Query("kctype") String kctype,
                                            @Query("category") String category,
                                            @Query("subject") String subject,
                                            @Query("study_rate") String study_rate,
                                            @Query("expire") String expire);

    // order 为 ucenter 下的接口名
    @GET("port/ucenter/{order}")
    Observable<JsonObject> getStudyCenterInfo(@Path("order") String order,
                                              @Query("uid") String uid);


    /**
     * The reply is decoded straight into an ArrayList of ChooseProjectBean, so the server must
     * return a top-level JSON array, not an object wrapping one.
     */
    @GET("port/ucenter/get_professional_set_info")
    Observable<ArrayList<ChooseProjectBean>> get_professional_info();

    /**
     * Query-map GET on the api host returning ProfessionalBean.
     */
    @GET("https://api.learnsite.example/v2/personal/professional_set_info")
    Observable<ProfessionalBean> getProfessionalData(@QueryMap Map<String, String> params);

    /**
     * Form-encoded map posted to the api host; a null key or value in params makes Retrofit throw
     * before sending.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example//v2/personal/set_user_professional")
    Observable<SaveUserProfessionalBean> saveUserProfessional(@FieldMap Map<String, String> params);


    /**
     * All three parameters are ints, so uid, page and pagesize are sent on every call.
     */
    @GET("port/ucenter/get_myvideo_list_all3")
    Observable<JsonObject> getMyCourses(@Query("uid") int uid,
                                 @Query("page") int page,
                                 @Query("pagesize") int pageSize);




    /**
     * get_video_zhanglist2 is declared three times. This one takes a query map and reads the reply
     * as CourseCatalogBean. getLiveSections and getVideoChapterAndSections below send vid and an
     * int uid and read the reply as LiveSectionBean and as a raw JsonObject.
     */
    @GET("port/video2/get_video_zhanglist2")
    Observable<CourseCatalogBean> getCourseCatalog(@QueryMap Map<String, String> params);


    /**
     * First of three getCourseCenterData overloads and the only GET. It uses the relative path
     * with uid, three category strings and int paging. The two POST overloads below go to an
     * absolute v1 path and send an access token instead of uid.
     */
    @GET("port/video2/get_course_center")
    Observable<CourseCenterBean> getCourseCenterData(@Query("uid") String uid,
                                                     @Query("cat1") String cat1,
                                                     @Query("cat2") String cat2,
                                                     @Query("cat3") String cat3,
                                                     @Query("page") int page,
                                                     @Query("pagesize") int pageSize);



    /**
     * type=2 is part of the fixed URL, so it is sent on every call and cannot be changed per call.
     */
    @GET("https://api.learnsite.example/v1/courses/category?type=2")
    Observable<JsonObject> getCourseSelectTab();


    /**
     * Five-argument POST overload. It differs from the next one only by the missing majors int, so
     * a caller passing five values lands here and the server receives no majors field.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/courses/index")
    Observable<CourseCenterBean> getCourseCenterData(@Field("access_token") String access_token,
                                                     @Field("source_type") int source_type,
                                                     @Field("category") int category,
                                                     @Field("page") int page,
                                                     @Field("pagesize") int pagesize);


    /**
     * Six-argument overload that adds majors between category and page. All five numeric fields
     * share the int type, so a swapped pair compiles without complaint and sends values under the
     * wrong keys.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/courses/index")
    Observable<CourseCenterBean> getCourseCenterData(@Field("access_token") String access_token,
                                                     @Field("source_type") int source_type,
                                                     @Field("category") int category,
                                                     @Field("majors") int majors,
                                                     @Field("page") int page,
                                                     @Field("pagesize") int pagesize);


    //新版课程分类
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/course_list/index")
    Observable<CourseCenterBeanNew> getCourseCenterDataNew(@Field("access_token") String access_token,
                                                               @Field("first_code") int first_code,
                                                               @Field("second_code") int second_code,
                                                               @Field("third_code") int third_code,
                                                               @Field("major_code") int major_code);




    /**
     * Four query strings, each omitted from the URL when null. getCoursePriceData below takes the
     * same four keys for the price path.
     */
    @GET("port/video2/get_video_detail2")
    Observable<JsonObject> getCourseDEtailData(@Query("uid") String uid,
                                               @Query("vid") String vid,
                                               @Query("item_type") String item_type,
                                               @Query("item_id") String item_id);



    /**
     * Same uid, vid, item_type and item_id keys as getCourseDEtailData, sent to the price path.
     */
    @GET("port/video2/get_video_price")
    Observable<JsonObject> getCoursePriceData(@Query("uid") String uid,
                                         @Query("vid") String vid,
                                         @Query("item_type") String item_type,
                                         @Query("item_id") String item_id);

    /**
     * vid is a nullable string, while type is an int and therefore always sent.
     */
    @GET("port/video2/video_expire_time")
    Observable<JsonObject> getExpireTime(@Query("vid") String vid,
                                         @Query("type") int type);


    /**
     * Sends only vid; the reply is mapped onto TeacherBean.
     */
    @GET("port/video2/get_teacher_detail")
    Observable<TeacherBean> getCourseTeacherData(@Query("vid") String vid);








    /**
     * Multipart POST. Each map key is a part name and each RequestBody carries that part's bytes
     * and media type.
     */
    @Multipart
    @POST("port/video2/multiple_image_upload")
    Observable<JsonObject> submitFeedbackImage(@PartMap Map<String, RequestBody> requestBody);


    /**
     * Six form fields posted to do_feedback_add. sendLiveFeedbackData posts to the same path with
     * section_id and feedback_type added, so one path receives two different field sets.
     */
    @FormUrlEncoded
    @POST("port/comment/do_feedback_add")
    Observable<JsonObject> sendFeedbackData(@Field("uid") String uid,
                                            @Field("email") String email,
                                            @Field("phone") String phone,
                                            @Field("txt") String txt,
                                            @Field("kid") String kid,
                                            @Field("device_info") String device_info);//意见反馈


    /**
     * Absolute v1 path; the whole form body comes from the map.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/personal/add_feedback")
    Observable<JsonObject> sendAppFeedback(@FieldMap Map<String, String> params);//app首页 意见反馈


    /**
     * Same path as sendFeedbackData with two more fields. feedback_type is a primitive int, so it
     * is always present in the body and the caller has to pass some number.
     */
    @FormUrlEncoded
    @POST("port/comment/do_feedback_add")
    Observable<JsonObject> sendLiveFeedbackData(
                                             @Field("uid") String uid,
                                             @Field("email") String email,
                                             @Field("phone") String phone,
                                             @Field("txt") String txt,
                                             @Field("kid") String kid,
                                            @Field("section_id") String section_id,
                                             @Field("device_info") String device_info,
                                            @Field("feedback_type") int feedback_type);//意见反馈


    /**
     * Returns a Retrofit Call rather than an Observable. Nothing is sent until execute() or
     * enqueue() runs, and each Call instance can run only once; clone() gives a fresh copy for a
     * retry.
     */
    @GET("port/video/sell_well_course")
    Call<JsonObject> getHotSellCourses();

    /**
     * Also a Call, so it runs only when executed or enqueued, and only once per instance.
     */
    @GET("port/video/get_learning_period_info")
    Call<JsonObject> getPeroidCourses();



    /**
     * Call-based GET with no parameters; the reply is read as a raw JsonObject.
     */
    @GET("port/video/course_data")
    Call<JsonObject> getMultipyCourse();


    //猜你喜欢
    @GET("port/video/best_recommand_courses")
    Call<JsonObject> getRecommandCourses();


    /**
     * Call-based GET with no parameters, executed or enqueued by the caller.
     */
    @GET("port/video/class_menu")
    Call<JsonObject> getClass_Menu();

    /**
     * The argument named device_code is sent under the query key token, so whatever the caller
     * passes there is what the server sees as token.
     */
    @GET("port/video/get_video_view_all")
    Observable<JsonObject> getVideoViewAll(@Query("vid") String vid,
                                           @Query("uid") String uid,
                                           @Query("token") String device_code);

    /**
     * As in getVideoViewAll, the last argument is sent as token. dtype and kctype are nullable
     * strings that drop out of the URL when null.
     */
    @GET("port/video/get_my_recent_course")
    Observable<JsonObject> getRencentRecords(
                                             @Query("uid") String uid,
                                             @Query("dtype") String dtype,
                                             @Query("kctype") String kctype,
                                             @Query("token") String device_code);


    /**
     * Sends jid and uid as query parameters and returns the raw JsonObject.
     */
    @GET("port/video/get_video_watch")
    Observable<JsonObject> getVideoWatchData(
                                             @Query("jid") String jid,
                                             @Query("uid") String uid);


    /**
     * Sends jid alone to get_video_exercise; the reply is read as a raw JsonObject.
     */
    @GET("port/video2/get_video_exercise")
    Observable<JsonObject> getCourseHandoutData(@Query("jid") String jid);//讲义数据


    /**
     * The result type is org.json's JSONObject, not the Gson JsonObject used by the other raw-JSON
     * calls. The converter registered on the Retrofit instance has to be able to produce this
     * type, or the call fails when the reply is converted.
     */
    @GET("port/video/get_video_data")
    Observable<JSONObject> getVideoData(@Query("video_id") String videoId); //视频播放地址和token（腾讯云）


    /**
     * Posts section_id as the only form field.
     */
    @FormUrlEncoded
    @POST("port/video/get_in_class_exercise")
    Observable<JsonObject> getCourseExerciseData(@Field("section_id") String sectionId);//练习页面

    /**
     * answers is a single form field, so all answers reach the server as one string value. start
     * is sent as a string as well.
     */
    @FormUrlEncoded
    @POST("port/ucenter/commmit_in_class_exercise_answers")
    Observable<JsonObject> addCourseExerciseData(@Field("section_id") String sectionId,
                                                 @Field("answers") String answers,
                                                 @Field("token") String token,
                                                 @Field("uid") String uid,
                                                 @Field("start") String start);


    /**
     * page and pagesize are strings here, unlike the int paging elsewhere, so a null page is
     * simply left out of the query.
     */
    @GET("port/video/search")
    Observable<SearchResultBean> getSearchData( @Query("uid") String uid,
                                                @Query("page") String page,
                                                @Query("pagesize") String pageSize,
                                                @Query("keywords") String keywords);


    /**
     * Same path and parameters as getVideoChapterAndSections below. This one maps the reply onto
     * LiveSectionBean and the other returns raw JSON. uid is an int here but is a map value in
     * getCourseCatalog.
     */
    @GET("port/video2/get_video_zhanglist2")
    Observable<LiveSectionBean> getLiveSections(@Query("vid") String vid,
                                                @Query("uid") int uid);

    /**
     * Raw JsonObject variant of getLiveSections, for callers that read chapters and sections by
     * key.
     */
    @GET("port/video2/get_video_zhanglist2")
    Observable<JsonObject> getVideoChapterAndSections (@Query("vid") String vid,
                                                @Query("uid") int uid);

    /**
     * The album id goes under aid and the int uid is always sent; the reply is mapped onto
     * CoursePackageDetailsBean.
     */
    @GET("port/video2/get_album_info")
    Observable<CoursePackageDetailsBean> getCoursePackageDetailsData(@Query("aid") String aid,
                                                                     @Query("uid") int uid);

    /**
     * Absolute v1 path; the query map is passed through and the reply is decoded into
     * PackageCommentBean.
     */
    @GET("https://api.learnsite.example/v1/album/evaluate")
    Observable<PackageCommentBean> getPackageEvaluate(@QueryMap Map<String, String> params);

    /**
     * Sends vid and an int uid as query parameters; the reply is mapped onto
     * BookOfflineCoursesBean.
     */
    @GET("port/video2/get_video_info?vid=&uid")
    Observable<BookOfflineCoursesBean> getBookOfflineCoursesData(@Query("vid") String vid,
                                                                 @Query("uid") int uid);



    /**
     * Seven string form fields. Each null one, for example a null group_id, is simply not sent, so
     * the server sees that field as absent rather than empty.
     */
    @FormUrlEncoded
    @POST("port/video/createOrder")
    Observable<OrderCreateBean> createOrderData(@Field("recharge_id") String recharge_id,
                                                @Field("vids") String vids,
                                                @Field("uid") String uid,
                                                @Field("pay_type") String pay_type,
                                                @Field("note") String note,
                                                @Field("group_id") String group_id,
                                                @Field("invitation_id") String invitation_id);


    /**
     * Root-relative path shared by two getCourseEvaluate overloads. This one sends uid and kid;
     * the next sends kid with int page_index and page_size and no uid.
     */
    @GET("/port/video/get_course_comments")
    Observable<CourseCommentsBean> getCourseEvaluate(@Query("uid")String uid,
                                                     @Query("kid")String kid);


    /**
     * Paged overload: page_index and page_size are ints and always present, and uid is not sent at
     * all.
     */
    @GET("/port/video/get_course_comments")
    Observable<CourseCommentsBean> getCourseEvaluate(@Query("kid")String kid,
                                                     @Query("page_index")int page_index,
                                                     @Query("page_size")int page_size);


    //图片文字识别
    @FormUrlEncoded
    @POST("https://aip.baidubce.com/rest/2.0/ocr/v1/general_basic")
    Observable<JsonObject> getOcrText(@Field("access_token") String access_token);


    /**
     * Call-based GET with uid and kid; the caller has to execute or enqueue it.
     */
    @GET("port/video/get_favorite_jie")
    Call<JsonObject> getCollectionDetail(@Query("uid") String uid,@Query("kid")String kid);


    /**
     * Posts uid, question_id and type as form fields.
     */
    @FormUrlEncoded
    @POST("port/video/operation_question_help")
    Observable<JsonObject> setQAHelp(@Field("uid") String uid,
                                     @Field("question_id") String question_id,
                                     @Field("type") String type);

    /**
     * Multipart overload of commitCourseNote. A second commitCourseNote further down sends its
     * values as query parameters on a GET, and commitLiveNote posts the same multipart form to the
     * same path. Retrofit treats all three as separate declarations.
     */
    @Multipart
    @POST("port/video/add_new_note")
    Observable<JsonObject> commitCourseNote(@PartMap Map<String, RequestBody> requestBody);

    /**
     * Absolute URL on an external recording service. recordid, userid, time and hash all go in the
     * query string, so the caller has to supply time and hash before calling.
     */
    @GET("http://api.csslcloud.net/api/v2/record/search")
    Observable<CCLiveRecordBean> getCCRecordInfo(@Query("recordid")String recordid,
                                                 @Query("userid")String userid,
                                                 @Query("time") String time,
                                                 @Query("hash")String hash);

    /**
     * Query-map GET on the api host; the reply is decoded into AliPlayIsLiveStartBean.
     */
    @GET("https://api.learnsite.example/v2/tool/aliyun_live_stream_online_state")
    Observable<AliPlayIsLiveStartBean> getAliYunIsLiveStart(@QueryMap Map<String, String> params);

    /**
     * Relative path on the base URL; the query map is passed through and the reply is decoded into
     * AliPlayAuthBean.
     */
    @GET("port/video2/get_one_free_video_from_aliyun")
    Observable<AliPlayAuthBean> getAliYunPlayAuth(@QueryMap Map<String, String> params);

    /**
     * Query-map GET for the chat-room message list; the reply is decoded into RongYunHisMsgBean.
     */
    @GET("https://api.learnsite.example//v2/rong_cloud/get_chatroom_message_list")
    Observable<RongYunHisMsgBean> getChatHisList(@QueryMap Map<String, String> params);

    /**
     * Query-map GET for the rong_cloud token; the reply is decoded into RongYunTokenBean.
     */
    @GET("https://api.learnsite.example//v2/rong_cloud/token")
    Observable<RongYunTokenBean> getRongYunToken(@QueryMap Map<String, String> params);



    /**
     * Posts the same multipart shape to the same add_new_note path as the multipart
     * commitCourseNote.
     */
    @Multipart
    @POST("port/video/add_new_note")
    Observable<JsonObject> commitLiveNote(@PartMap Map<String, RequestBody> requestBody);


    /**
     * GET overload of commitCourseNote. is_open and video_time_sec are ints and always sent. The
     * Java parameter locationInVideo is sent as video_time_sec, and the note text itself rides in
     * the URL query.
     */
    @GET("port/video/add_new_note")
    Observable<JsonObject> commitCourseNote(@Query("uid") String uid,
                                            @Query("kid") String kid,
                                            @Query("zid") String zid,
                                            @Query("jid") String jid,
                                            @Query("note") String note,
                                            @Query("is_open") int is_open,
                                            @Query("video_time_sec") int locationInVideo); //回放笔记


    /**
     * Seven-field overload that includes help_uid. The six- and five-field overloads below drop
     * help_uid and then id, and a fourth overload further down takes a map and calls a different
     * host. PB_page and pagesize are ints, so both are always posted.
     */
    @FormUrlEncoded
    @POST("port/video/get_QA_list")
    Observable<CourseQAListBean> getCourseQAData(@Field("uid") String uid,
                                                 @Field("section_id") String section_id,
                                                 @Field("type") String type,
                                                 @Field("PB_page") int PB_page,
                                                 @Field("pagesize") int pagesize,
                                                 @Field("id") String id,
                                                 @Field("help_uid") String help_uid);


    /**
     * Six-field overload: the same fields as above without help_uid.
     */
    @FormUrlEncoded
    @POST("port/video/get_QA_list")
    Observable<CourseQAListBean> getCourseQAData(@Field("uid") String uid,
                                                 @Field("section_id") String section_id,
                                                 @Field("type") String type,
                                                 @Field("PB_page") int PB_page,
                                                 @Field("pagesize") int pagesize,
                                                 @Field("id") String id);

    /**
     * Five-field overload: neither id nor help_uid is sent.
     */
    @FormUrlEncoded
    @POST("port/video/get_QA_list")
    Observable<CourseQAListBean> getCourseQAData(@Field("uid") String uid,
                                                 @Field("section_id") String section_id,
                                                 @Field("type") String type,
                                                 @Field("PB_page") int PB_page,
                                                 @Field("pagesize") int pagesize);


    /**
     * Page size goes under pageSize with a capital S, and both paging values are strings, so a
     * null one is dropped from the query.
     */
    @GET("port/video/favorite")
    Observable<CollectionsBean> getCollectionList(@Query("uid") String uid,
                                                  @Query("pageSize") String pagesize,
                                                  @Query("page") String page);


    /**
     * Seven string form fields; a null parent_id or qst_source is left out of the body.
     */
    @FormUrlEncoded
    @POST("port/video/add_QA")
    Observable<JsonObject> addCourseQAData(@Field("section_id") String section_id,
                                           @Field("type") String type,
                                           @Field("title") String title,
                                           @Field("content") String content,
                                           @Field("parent_id") String parent_id,
                                           @Field("uid") String uid,
                                           @Field("qst_source") String qst_source);



    /**
     * A GET that reports progress. records is one query parameter, so the caller packs every
     * record into a single string, which Retrofit URL-encodes into the query.
     */
    @GET("port/video/upload_watch_records")
    Observable<JsonObject> commitWatchRecords(@Query("uid") String uid,
                                              @Query("app_platform") String app_platform,
                                              @Query("records") String records);                    //上报进度

    /**
     * Six query strings including star, memo and other_memo; any null one is omitted from the URL.
     */
    @GET("port/memo/insertMemo")
    Observable<JsonObject> insertAssess(@Query("uid") String uid,
                                        @Query("zid") String zid,
                                        @Query("jid") String jid,
                                        @Query("star") String star,
                                        @Query("memo") String memo,
                                        @Query("other_memo") String other_memo);


    /**
     * section_id is substituted into the path, while uid goes in the form body. Retrofit
     * percent-encodes the path value, and a null section_id makes it throw because path parameters
     * cannot be omitted.
     */
    @FormUrlEncoded
    @POST("port/video/get_in_class_exercise/{section_id}")
    Observable<JsonObject> getExerciseData(@Path("section_id") String section_id,
                                                                      @Field("uid") String uid);


    /**
     * Int paging fields are always posted; the reply is decoded into the same CourseQAListBean
     * used by getCourseQAData.
     */
    @FormUrlEncoded
    @POST("port/video/get_favorite")
    Observable<CourseQAListBean> getQAFavorite(@Field("uid") String uid,
                                               @Field("PB_page") int PB_page,
                                               @Field("pagesize") int pagesize);



    /**
     * Saves the area through a GET with query parameters. A null province, city or area is left
     * out of the URL rather than sent empty.
     */
    @GET("port/ucenter/set_user_area")
    Observable<JsonObject> setUserArea(@Query("uid") String uid,
                                       @Query("province") String province,
                                       @Query("city") String city,
                                       @Query("area") String area);



    /**
     * Sends uid alone; the reply is mapped onto UserAreaBean.
     */
    @GET("port/ucenter/get_user_area")
    Observable<UserAreaBean> getUserArea(@Query("uid") String uid);



    /**
     * Same get_mine_video_list path that getMyStudyDefault uses further down, but read as
     * CourseClassifyBean instead of TodayLiveBean.
     */
    @GET("port/ucenter/get_mine_video_list")
    Observable<CourseClassifyBean> getMyStudyCourseClass(@Query("uid") String uid);



    /**
     * status, page and pagesize are strings, so each is omitted when null.
     */
    @GET("port/recharge/get_recharge_list")
    Observable<MyOrderBean> getMyOrder(@Query("uid") String uid,
                                       @Query("status") String status,
                                      @Query("page") String page, @Query("pagesize") String pagesize);


    /**
     * Retrofit sends the path exactly as written, including the capital U in Ucenter.
     */
    @GET("port/Ucenter/get_discount")
    Observable<JsonObject> getMyCoupon(@Query("uid") String uid, @Query("status") String status);

    /**
     * category_arr is one string, so a list of categories has to be joined by the caller before
     * calling. total_price is a string as well.
     */
    @GET("port/user/gain_useabled_coupons")
    Observable<OrderUseabledCouponsBean> getCoupons(@Query("uid") String uid,
                                                    @Query("total_price") String total_price,
                                                    @Query("goods_id") String goods_id,
                                                    @Query("category_arr") String category_arr,
                                                    @Query("coupon_code") String coupon_code);





    /**
     * Sends uid alone; the reply is mapped onto PayAddressBean.
     */
    @GET("port/address/getAddress")
    Observable<PayAddressBean> getAddress(@Query("uid") String uid);

    /**
     * Parameterless GET returning raw JSON.
     */
    @GET("port/count_down/get_count_down_day")
    Observable<JsonObject> getExamTime();

    /**
     * Sends uid alone; the reply is mapped onto BooksBean.
     */
    @GET("port/book/getExpressList")
    Observable<BooksBean> getMyBooks(@Query("uid") String uid);

    /**
     * The result type is written with its full package because the imported HotSearchBean is the
     * tiku one used by getHotSearch, and the two simple names would otherwise clash.
     */
    @GET("https://api.learnsite.example/v2/tool/hot_tag")
    Observable<com.ixneren.dxkt.modules.home.bean.HotSearchBean> getHotSearchData(@QueryMap Map<String, String> params);

    /**
     * Fully qualified for the same reason: the imported SearchResultBean is the home.domain one
     * used by getSearchData.
     */
    @GET("https://api.learnsite.example/v2/tool/search")
    Observable<com.ixneren.dxkt.modules.search.bean.SearchResultBean> getSearchResultData(@QueryMap Map<String, String> params);


    /**
     * 获取地区列表
     */
    @GET("https://api.learnsite.example/v1/personal/area_list")
    Observable<AreaListBean> getAreaList(@QueryMap Map<String, String> params);

    /**
     * 获取职业列表
     */
    @GET("https://api.learnsite.example/v1/personal/profession_list")
    Observable<ProfessionListBean> getProfessionList(@QueryMap Map<String, String> params);

    /**
     * 获取院校列表
     */
    @GET("https://api.learnsite.example/v1/personal/college_list")
    Observable<CollegeListBean> getCollegeList(@QueryMap Map<String, String> params);





    /**
     * Sends uid alone and reads the reply as TodayLiveBean.
     */
    @GET("port/ucenter/get_mine_video_broadcast")
    Observable<TodayLiveBean> getMyStudyTodayLive(@Query("uid") String uid);

    /**
     * Calls get_mine_video_list, the same path as getMyStudyCourseClass, but reads the reply as
     * TodayLiveBean.
     */
    @GET("port/ucenter/get_mine_video_list")
    Observable<TodayLiveBean> getMyStudyDefault(@Query("uid") String uid);

    /**
     * Sends uid alone; the reply is mapped onto LatelyStudyBean.
     */
    @GET("port/ucenter/get_mine_lately_study")
    Observable<LatelyStudyBean> getMyStudyLatelyStudy(@Query("uid") String uid);

    /**
     * The Java parameter code is sent as software_code, and app is sent under its own name.
     */
    @GET("port/video/get_first_page_tools3")
    Observable<IconBean> getIcon(@Query("uid") String uid,
                                 @Query("software_code") String code,
                                 @Query("app") String app);

    /**
     * Absolute URL on the quiz host. subjectId and pointId are sent as subject_id and point_id,
     * and deviceCode as device_code.
     */
    @GET("https://quiz.learnsite.example/port/service/get_knowledge_point")
    Observable<JsonObject> getKnowledgePoint(
            @Query("uid") String uid,
            @Query("subject_id") String subjectId,
            @Query("point_id") String pointId,
            @Query("device_code") String deviceCode);

    /**
     * Absolute v1 path on the api host, although the knowledge-point exercise calls around it use
     * the quiz host.
     */
    @GET("https://api.learnsite.example/v1/courses/with_knowledge_point_course")
    Observable<KnowledgePointCourseBean> getKnowlegePointCourse(@QueryMap Map<String, String> params);

    /**
     * Sends subject_id alone and maps the reply onto QuestionToolBean.
     */
    @GET("https://quiz.learnsite.example/port/service/get_tools_v2")
    Observable<QuestionToolBean>getTool(@Query("subject_id") String subjectId);


    /**
     * Same four keys as getKnowledgePoint, sent to get_special_exercise.
     */
    @GET("https://quiz.learnsite.example/port/service/get_special_exercise")
    Observable<JsonObject> getSpecialExercise(
            @Query("uid") String uid,
            @Query("subject_id") String subjectId,
            @Query("point_id") String pointId,
            @Query("device_code") String deviceCode);

    /**
     * The parameter order differs from getSpecialExercise: subjectId comes first here, then uid.
     * Both are Strings, so swapping them compiles and sends each value under the other key.
     */
    @GET("https://quiz.learnsite.example/port/service/get_intelligent_exercise")
    Observable<JsonObject> getIntelligentExercise(
            @Query("subject_id") String subjectId,
            @Query("uid") String uid,
            @Query("device_code") String deviceCode);


    /**
     * 根据问题id获取题目
     */
    @GET("https://quiz.learnsite.example/port/service/get_question")
    Observable<QuestionSingleChoiceBean> getQuestionDetails(@Query("uid") String uid,
                                        @Query("question_id") String questionId);

    /**
     * get_question is declared four times with identical uid and question_id parameters. The only
     * difference is the bean the reply is read into: single choice above, cloze here, subjective
     * and answer below. The caller has to pick the matching method for the question's kind.
     */
    @GET("https://quiz.learnsite.example/port/service/get_question")
    Observable<QuestionClozeReadBean> getQuestionClozeDetails(@Query("uid") String uid,
                                                              @Query("question_id") String questionId);

    // 主观题

    @GET("https://quiz.learnsite.example/port/service/get_question")
    Observable<QuestionSubjectiveBean> getQuestionSubDetails(@Query("uid") String uid,
                                                             @Query("question_id") String questionId);

    // 问答题
    @GET("https://quiz.learnsite.example/port/service/get_question")
    Observable<QuestionAnswerBean> getQuestionAnswerDetails(@Query("uid") String uid,
                                                            @Query("question_id") String questionId);



    /**
     * Sends keyword alone and reads the reply as QuestionSearchResultBean.
     */
    @GET("https://quiz.learnsite.example/port/service/search_questions")
    Observable<QuestionSearchResultBean> getSearch(@Query("keyword") String keyword);

    /**
     * Same keyword parameter and result bean as getSearch, sent to the photo_search path.
     */
    @GET("https://quiz.learnsite.example/port/service/photo_search")
    Observable<QuestionSearchResultBean> getPhotoSearch(@Query("keyword") String keyword);


    /**
     * Parameterless GET on the quiz host, using the imported tiku HotSearchBean.
     */
    @GET("https://quiz.learnsite.example/port/service/get_hot_search")
    Observable<HotSearchBean> getHotSearch();


    /**
     * The second argument is sent as question_id, while removeFavorite below sends favorite_id.
     * The add and remove calls therefore take different identifiers.
     */
    @FormUrlEncoded
    @POST("https://quiz.learnsite.example/port/service/add_favorite")
    Observable<JsonObject> addFavorite(@Field("uid") String uid,
                                     @Field("question_id") String favorite_id);


    /**
     * 删除收藏
     *
     * @param uid
     * @param favoriteId
     */
    @FormUrlEncoded
    @POST("https://quiz.learnsite.example/port/service/remove_favorite")
    Observable<JsonObject> removeFavorite(@Field("uid") String uid,
                                     @Field("favorite_id") String favoriteId);


    /**
     * Multipart POST to the quiz host. Each map key names a part and each RequestBody supplies
     * that part's content.
     */
    @Multipart
    @POST("https://quiz.learnsite.example/port/upload/uploadUserRecordImage")
    Observable<JsonObject> submitImageRecord(@PartMap Map<String, RequestBody> requestBody);

    /**
     * Every value, including the serialised record, goes in the query string of a GET. paperID and
     * recordID keep their capitalised keys exactly as written.
     */
    @GET("https://quiz.learnsite.example/port/record/submitRecord")
    Observable<SubmitRecordBackBean> submitQuestionRecord(@Query("uid") String uid,
                                                          @Query("paperID") String paperID,
                                                          @Query("recordID") String recordID,
                                                          @Query("record") String record,
                                                          @Query("countdown") String countdown,
                                                          @Query("submit_type") String submitType);

    /**
     * Same keys as submitQuestionRecord plus an int index that is always sent. It targets
     * saveRecordTemporary and returns raw JSON instead of SubmitRecordBackBean.
     */
    @GET("https://quiz.learnsite.example/port/record/saveRecordTemporary")
    Observable<JsonObject> temporarySubmit(@Query("uid") String uid,
                                           @Query("paperID") String paperID,
                                           @Query("recordID") String recordID,
                                           @Query("record") String record,
                                           @Query("countdown") String countdown,
                                           @Query("index") int index,
                                           @Query("submit_type") String submitType);

    /**
     * The map is a LinkedHashMap, so the multipart parts are written in the order the caller
     * inserted them.
     */
    @Multipart
    @POST("https://quiz.learnsite.example/port/service/oss_upload_image")
    Observable<JsonObject> uploadImageRecord (@PartMap LinkedHashMap<String, RequestBody> requestBody);


    /**
     * 获取用户使用题库时的相关数据
     *
     * @param uid
     */

    @GET("https://quiz.learnsite.example/port/service/get_study_info")
    Observable<DoQusetionInfoBean> getDoQusetionsInfo(@Query("uid") String uid);

    /**
     * Sends uid alone to getFaultList on the quiz host and returns raw JSON.
     */
    @GET("https://quiz.learnsite.example/port/fault/getFaultList")
    Observable<JsonObject> getErrorQuestionList(@Query("uid") String uid);

    /**
     * Sends paperID and uid to getPaper. The one-argument overload below calls getPaper2, so
     * dropping uid also changes the endpoint.
     */
    @GET("https://quiz.learnsite.example/port/paper/getPaper")
    Observable<ExamPaperBean> getExamPaper(@Query("paperID") String paperId, @Query("uid") String uid);

    /**
     * Sends paperID alone to getPaper2; the reply uses the same ExamPaperBean as the two-argument
     * overload.
     */
    @GET("https://quiz.learnsite.example/port/paper/getPaper2")
    Observable<ExamPaperBean> getExamPaper(@Query("paperID") String paperId);

    /**
     * kuaiji is an int and therefore always sent.
     */
    @GET("https://quiz.learnsite.example/port/paper/getPaperList")
    Observable<ExamPaperListBean> getExamPaperList(@Query("kuaiji") int kuaiji);




    /**
     * Declared as POST but carries only a query parameter. With no body parameter, Retrofit sends
     * an empty request body and uid travels in the URL.
     */
    @POST("https://quiz.learnsite.example/port/record/get_my_record_paper")   //试卷
    Observable<MyExaminationBean> getMyExam(@Query("uid") String uid);

    /**
     * Sends kuaiji as an int, so it is always present.
     */
    @GET("https://quiz.learnsite.example/port/service/get_subject")   //题库
    Observable<SubjectBean> getSubject(@Query("kuaiji") int kuaiji);

    /**
     * subjectId is sent under paper_type; page and pagesize are ints and always present.
     */
    @GET("https://quiz.learnsite.example/port/service/get_paper")
    Observable<QuestionPaperListBean> getPaper(@Query("paper_type") String subjectId,
                                               @Query("page") int pageNumber,
                                               @Query("pagesize") int pageSize);

    /**
     * uid is a string and kuaiji an int; getCollectionCount below uses the same keys for the
     * favorites path.
     */
    @GET("https://quiz.learnsite.example/port/service/get_fault")
    Observable<ErrorQuestionClassifyBean> getErrorCount(@Query("uid") String uid, @Query("kuaiji") int kuaiji);

    /**
     * uid is an int here although getErrorCount takes it as a String, so a caller holding a String
     * uid has to parse it first.
     */
    @GET("https://quiz.learnsite.example/port/service/get_fault_list")
    Observable<ErrorLiseBean> getErrorList(@Query("uid") int uid,
                                           @Query("subject_id") String subjectId,
                                           @Query("page") int pageNumber,
                                           @Query("pagesize") int pageSize);

    /**
     * Same keys as getErrorCount, sent to get_favorite, and read into the same
     * ErrorQuestionClassifyBean.
     */
    @GET("https://quiz.learnsite.example/port/service/get_favorite")
    Observable<ErrorQuestionClassifyBean> getCollectionCount(@Query("uid") String uid, @Query("kuaiji") int kuaiji);

    /**
     * Like getErrorList, this takes uid as an int; all three ints are always sent.
     */
    @GET("https://quiz.learnsite.example/port/service/get_favorite_list")
    Observable<CollectionLiseBean> getFavoriteList(@Query("uid") int uid,
                                           @Query("subject_id") String subjectId,
                                           @Query("page") int pageNumber,
                                           @Query("pagesize") int pageSize);

    // 删除错题
    @GET("https://quiz.learnsite.example/port/service/remove_fault")
    Observable<JsonObject> delErrorQuestion(@Query("uid") String uid,
                                            @Query("fault_id") String faultId);




    /**
     * 最近浏览
     *
     * @param pageNum
     * @param uid
     * @param pagesize
     * @param pre_page_date
     */
    @GET("port/ucenter/get_recent_study")
    Observable<LearningProcessInfo> getLearnProcessStudy(@Query("page") int pageNum,
                                                         @Query("uid") String uid,
                                                         @Query("pagesize") int pagesize,
                                                         @Query("pre_page_date") String pre_page_date);

    /**
     * Overload of the documented method above with a different path and parameter order. uid comes
     * first, and the range is given by starttime and endtime instead of pre_page_date. The reply
     * is read as LearningProcessBean rather than LearningProcessInfo.
     */
    @GET("port/ucenter/get_recent_study_records")
    Observable<LearningProcessBean> getLearnProcessStudy(@Query("uid") String uid,
                                                         @Query("page") int pageNum,
                                                         @Query("pagesize") int pagesize,
                                                         @Query("starttime") String starttime,
                                                         @Query("endtime") String endtime);

    /**
     * 学习进度查询
     *
     * @param uid
     * @param year
     */
    @GET("port/ucenter/get_study_rank_by_year")
    Observable<YearLearnProcessBean> getLearnProcessYear(@Query("year") String year,
                                                         @Query("uid") String uid);

    /**
     * 题库首页接口
     */
    @GET("https://api.learnsite.example/v1/paper/get_subjects")
    Observable<TikuHomeBean> getTikuSubjects(@QueryMap Map<String, String> params);

    /**
     * Same get_ad path as getAdData further down; this declaration reads the reply as
     * TikuBannerBean.
     */
    @GET("https://api.learnsite.example/v1/ad/get_ad")
    Observable<TikuBannerBean> getTikuAdavance(@QueryMap Map<String, String> params);

    /**
     * Query-map GET for get_paper_list, read as TikuSubjectDetailBean.
     */
    @GET("https://api.learnsite.example/v1/paper/get_paper_list")
    Observable<TikuSubjectDetailBean> getSubjectDetail(@QueryMap Map<String, String> params);

    /**
     * get_my_paper_list is declared twice: here it is read as MyPapersSimpleBean and in
     * getMyPapers as MyPapersInOneClassifyBean.
     */
    @GET("https://api.learnsite.example/v1/paper/get_my_paper_list")
    Observable<MyPapersSimpleBean> getMyPaperList(@QueryMap Map<String, String> params);

    /**
     * Same path as getMyPaperList, but a different result bean; the map contents decide what the
     * server returns.
     */
    @GET("https://api.learnsite.example/v1/paper/get_my_paper_list")
    Observable<MyPapersInOneClassifyBean> getMyPapers(@QueryMap Map<String, String> params);

    /**
     * Creates the order through a GET, so every order parameter in the map ends up in the URL.
     */
    @GET("https://api.learnsite.example/v1/paper/create_order")
    Observable<TikuCreateOrderBean> tikuCreateOrder(@QueryMap Map<String, String> params);


    /**
     * Sends uid alone and returns raw JSON.
     */
    @GET("https://api.learnsite.example/v1/courses/question_record")
    Observable<JsonObject> getHomeQuestionRecord(@Query("uid") String uid);

    /**
     * Parameterless GET on an absolute v1 path.
     */
    @GET("https://api.learnsite.example/v1/courses/free_video")
    Observable<FreeCourseBean> getFreeCourse();

    /**
     * 公益课
     */
    @GET("https://api.learnsite.example/v1/personal/my_public_welfare_course_info")
    Observable<PublicWelfareClassRoomBean> getPublicWelfareClass(@QueryMap Map<String, String> params);

    /**
     * 公益模考
     */
    @GET("https://api.learnsite.example/v1/personal/my_public_welfare_mock_info")
    Observable<PublicWelfareMockBean> getPublicWelfareMockInfo(@QueryMap Map<String, String> params);

    /**
     * app_tobuy is declared twice. This Observable version sends recharge_id and uid; the Call
     * version below sends merchart_id, uid, course_type, pay_type and token.
     */
    @FormUrlEncoded
    @POST("app_tobuy")
    Observable<JsonObject> getTNcode2(@Field("recharge_id") String recharge_id,
                                      @Field("uid") String uid);

    /**
     * Call variant; it has to be executed or enqueued explicitly, and each instance runs only
     * once.
     */
    @FormUrlEncoded
    @POST("app_tobuy")
    Call<JsonObject> getTNcode(@Field("merchart_id") String merchart_id,
                               @Field("uid") String uid,
                               @Field("course_type") String course_type,
                               @Field("pay_type") String pay_type,
                               @Field("token") String token);


    /**
     * Call with seven form fields; keys such as statuCode and orderTime are sent exactly as
     * written.
     */
    @FormUrlEncoded
    @POST("app_order_find")
    Call<JsonObject> postUnionResult(@Field("tn") String tn,@Field("orderTime") String orderTime,
                               @Field("orderId") String orderId,@Field("statuCode") String statuCode,
                               @Field("unionpay") String unionpay,
                               @Field("pay_type") String pay_type,
                               @Field("uid") String uid);

    /**
     * Posts recharge_id and stage_num; the reply is decoded into CmbcSignBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/topay/cmbc")
    Observable<CmbcSignBean> getCmbcPaySign(@Field("recharge_id") String recharge_id,
                                            @Field("stage_num") String stage_num);

    /**
     * Parameterless GET on an absolute v1 path; the reply is decoded into CmbcStageBean.
     */
    @GET("https://api.learnsite.example/v1/topay/cmbc_staging")
    Observable<CmbcStageBean> getCmbcStaging();

    /**
     * Posts access_token and recharge_id to the v1 order_info path and returns raw JSON.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/Shopping_order/order_info")
    Observable<JsonObject> getOrderInfo(@Field("access_token") String access_token,
                                        @Field("recharge_id") String recharge_id);

    /**
     * Posts id, uid and pay_type to the relative pay_change path.
     */
    @FormUrlEncoded
    @POST("port/video/pay_change")
    Observable<JsonObject> getPayChange(@Field("id") String id,
                                        @Field("uid") String uid,
                                        @Field("pay_type") String pay_type);

    /**
     * 获取笔记
     */
    @GET("https://api.learnsite.example/v2/note/push_note")
    Observable<StudyNoteBean> getStudyNoteData(@QueryMap Map<String, String> params);


    /**
     * 收藏文章详情
     */

    @GET("https://api.learnsite.example/v1/knowledge/get_article_collect_list")
    Observable<MyCollectNewsListBean> getMyCollectNewsList(@QueryMap Map<String, String> params);

    /**
     * 移除收藏文章详情
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/knowledge/remove_collected_articles")
    Observable<RemoveCollectNewsBean> removeCollectNews(@FieldMap Map<String, String> params);

    /**
     * 收藏问答列表
     */
    @GET("https://api.learnsite.example/v1/qa/collects_list")
    Observable<MyCollectQAListBean> getCollectQAList(@QueryMap Map<String, String> params);

    /**
     * Query-map GET; the reply is decoded into MyCollectCourseListBean.
     */
    @GET("https://api.learnsite.example/v1/personal/my_course_collect_list")
    Observable<MyCollectCourseListBean> getCollectCourseList(@QueryMap Map<String, String> params);



    /**
     * 删除笔记
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/course_detail/del_note")
    Observable<JsonObject> removeNote(@FieldMap Map<String, String> params);


    /**
     * Query-map GET; the reply is decoded into CourseNoteBean, the same bean used by the note-list
     * calls further down.
     */
    @GET("https://api.learnsite.example/v1/course_detail/note_collect_list")
    Observable<CourseNoteBean> getCollectNoteDataNew(@QueryMap Map<String, String> params);

    /**
     * 资讯页面条数统计
     */
    @GET("https://api.learnsite.example/v2/message/count")
    Observable<JsonObject> getMessageCount(@QueryMap Map<String, String> params);


    /**
     * Query-map GET; the reply is decoded into VideoBulletChatListBean.
     */
    @GET("https://api.learnsite.example/v1/videos/get_video_bullet_chat_list")
    Observable<VideoBulletChatListBean> getVideoBulletChatList(@QueryMap Map<String, String> params);

    /**
     * Form-encoded map posted to add_video_bullet_chat; the reply is raw JSON.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/videos/add_video_bullet_chat")
    Observable<JsonObject> addVideoBulletChat(@FieldMap Map<String, String> params);



    /**
     * Query-map GET; the reply is decoded into MyMockBean.
     */
    @GET("https://api.learnsite.example/v1/personal/get_user_apply_mock_batchs")
    Observable<MyMockBean> getUserApplyMockBatchs(@QueryMap Map<String, String> params);


    /**
     * Query-map GET; the reply is decoded into MyCouponListBean.
     */
    @GET("https://api.learnsite.example/v1/personal/my_coupon_list")
    Observable<MyCouponListBean> getMyCouponList(@QueryMap Map<String, String> params);

    /**
     * Query-map GET; the reply is decoded into MyLiveCalendarBean.
     */
    @GET("https://api.learnsite.example/v1/personal/my_live_calendar")
    Observable<MyLiveCalendarBean> getMyLiveCalendar(@QueryMap Map<String, String> params);

    /**
     * Query-map GET; the reply is decoded into MyTodayLiveBean.
     */
    @GET("https://api.learnsite.example/v1/personal/my_today_broadcast")
    Observable<MyTodayLiveBean> getMyTodayLive(@QueryMap Map<String, String> params);


    /**
     * Query-map GET; the reply is decoded into StudyToolBean.
     */
    @GET("https://api.learnsite.example/v1/project/study_tools")
    Observable<StudyToolBean> getStudyToolData(@QueryMap Map<String, String> params);



    /**
     * 考试倒计时
     */
    @GET("https://api.learnsite.example/v2/tool/countdown")
    Observable<ExamCountDownBean> getExamCountDownData(@QueryMap Map<String, String> params);




    /**
     * Query-map GET on v1 course_detail/index; the reply is decoded into CourseDetailSimpleBean.
     */
    @GET("https://api.learnsite.example/v1/course_detail/index")
    Observable<CourseDetailSimpleBean> getCourseDetailData(@QueryMap Map<String, String> params);


    /**
     * Query-map GET; the reply is decoded into TeacherDeailBean.
     */
    @GET("https://api.learnsite.example/v1/teachers/detail")
    Observable<TeacherDeailBean> getTeacherDetail(@QueryMap Map<String, String> params);

    /**
     * Form-encoded map posted to update_favorite_count; the reply is mapped onto TeacherLikeBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/teachers/update_favorite_count")
    Observable<TeacherLikeBean> updateTeacherFavoriteCount(@FieldMap Map<String, String> params);


    /**
     * Query-map GET; the reply is decoded into XbkCatalogBean.
     */
    @GET("https://api.learnsite.example/v1/videos/get_o2o_course_detail")
    Observable<XbkCatalogBean> getXbkCatalog(@QueryMap Map<String, String> params);


    /**
     * Form-encoded map posted to o2o_course_coach_study; the reply is decoded into
     * XbkStudyRecordResultBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/videos/o2o_course_coach_study")
    Observable<XbkStudyRecordResultBean> recordO2OReplayVideoTo(@FieldMap Map<String, String> params);


    /**
     * Form-encoded map posted to o2o_course_add_evaluate; the reply is raw JSON.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/videos/o2o_course_add_evaluate")
    Observable<JsonObject> addXbkEvaluate(@FieldMap Map<String, String> params);

    /**
     * 考试倒计时
     */
    @GET("port/count_down/get_count_down_days")
    Observable<JsonObject> getCountDownData();

    /**
     * Posts uid as a form field to v1 personal/token; the reply is decoded into UserTokenBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/personal/token")
    Observable<UserTokenBean> getUserToken(@Field("uid") String uid);

    /**
     * Id-less form that requests the path ending in qa/. The overload below puts an id into the
     * path. pagesize and pageNum are ints and always sent.
     */
    @GET("https://api.learnsite.example/v1/qa/")
    Observable<QaListBean> getQaList(@Query("uid") String uid,
                                     @Query("pagesize") int pageSize,
                                     @Query("pageNum") int pageNum);

    /**
     * id is substituted into the path after qa/ and percent-encoded by Retrofit. A null id makes
     * Retrofit throw, since path parameters cannot be left out.
     */
    @GET("https://api.learnsite.example/v1/qa/{id}")
    Observable<QaListBean> getQaList(@Path("id") String id,
                                     @Query("uid") String uid,
                                     @Query("pagesize") int pageSize,
                                     @Query("pageNum") int pageNum);

    /**
     * Sends id and uid as query parameters and returns raw JSON.
     */
    @GET("https://api.learnsite.example/v1/qa/wenda_visitor_identity")
    Observable<JsonObject> getUserIdentity(@Query("id") String id,
                                           @Query("uid") String uid);

    /**
     * PUT with a form-encoded body holding uid and tiwen_id.
     */
    @FormUrlEncoded
    @PUT("https://api.learnsite.example/v1/qa/wenda_to_ask")
    Observable<JsonObject> putUrge(@Field("uid") String uid,
                                   @Field("tiwen_id") String tiwen_id);


    /**
     * 提交课程问题
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/qa/add_wenda")
    Observable<JsonObject> submitCourseQuestion(@FieldMap Map<String, String> params);



    /**
     * PUT with a form body. flag is an int and always sent, alongside kid, item_id and app_id.
     */
    @FormUrlEncoded
    @PUT("https://api.learnsite.example/v1/qa/wenda_zan_collect")
    Observable<JsonObject> putZan(@Field("uid") String uid,
                                  @Field("flag") int flag,
                                  @Field("kid") String kid,
                                  @Field("item_id") String item_id,
                                  @Field("app_id") String app_id);                          //点赞和取消点赞

    /**
     * Form-encoded map posted to order_confirm_receipt; the reply is raw JSON.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/personal/order_confirm_receipt")
    Observable<JsonObject> confirmReceive(@FieldMap Map<String, String> params);                //确认收货

    /**
     * Form-encoded map posted to order_remind_shipment; the reply is raw JSON.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/personal/order_remind_shipment")
    Observable<JsonObject> remindSend(@FieldMap Map<String, String> params);                //提醒发货

    /**
     * Form-encoded map posted to edit_user_info; the reply is decoded into VipBaseBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/personal/edit_user_info")
    Observable<VipBaseBean> editUserInfo(@FieldMap Map<String, String> params);



    /**
     * Query-map GET for project_list; the reply is decoded into ProjecClassifyBean.
     */
    @GET("https://api.learnsite.example/v1/project/project_list")
    Observable<ProjecClassifyBean> getProjectInfo(@QueryMap Map<String, String> params);

    /**
     * Query-map GET for project_info; the reply is decoded into ProjectInfoBean.
     */
    @GET("https://api.learnsite.example/v1/project/project_info")
    Observable<ProjectInfoBean> getProjectPageData(@QueryMap Map<String, String> params);

    /**
     * Query-map GET for play_basic_info; the reply is raw JSON.
     */
    @GET("https://api.learnsite.example/v1/course_detail/play_basic_info")
    Observable<JsonObject> getSectionData(@QueryMap Map<String, String> params);


    /**
     * The result type is a nested class of ExpressInfoDialog, so the reply shape is defined
     * alongside that dialog.
     */
    @GET("https://api.learnsite.example/v1/personal/order_express_delivery_process")
    Observable<ExpressInfoDialog.ExpressInfo> getExpressInfo(@QueryMap Map<String, String> params);


    /**
     * Form-encoded map posted to del_order; the reply is raw JSON.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/personal/del_order")
    Observable<JsonObject> cancelOrder(@FieldMap Map<String, String> params);


    /**
     * Query-map GET for my_order_list; the reply is decoded into OrderInfoBean.
     */
    @GET("https://api.learnsite.example/v1/personal/my_order_list")
    Observable<OrderInfoBean> getMyOrderList(@QueryMap Map<String, String> params);


    /**
     * 获取地址数据
     */
    @FormUrlEncoded
    @POST("port/address/receive_area")
    Observable<AddressBean> getAddressData(@Field("uid") String uid);

    /**
     * 获取省份
     */

    @GET("port/address/get_provinces")
    Observable<ProvinceBean> getProvince();

    /**
     * Sends the id under provinceID; getCountiesData below takes an id under cityID the same way.
     */
    @GET("port/address/get_cities")
    Observable<CityBean> getCityData(@Query("provinceID") String provinceID);

    /**
     * 获取区县
     */
    @GET("port/address/get_counties")
    Observable<DistrictBean> getCountiesData(@Query("cityID") String cityID);

    /**
     * 保存地址信息
     */
    @FormUrlEncoded
    @POST("port/address/saveaddress")
    Observable<JsonObject> saveAddressData(@Field("uid") String uid,
                                           @Field("consignee") String receiver,
                                           @Field("address_id") String id,
                                           @Field("mobile") String phone,
                                           @Field("province") String province,
                                           @Field("area") String area,
                                           @Field("city") String city,
                                           @Field("address") String address,
                                           @Field("is_default") String default_place);


    /**
     * Deletes through a GET whose uid and id travel as query parameters.
     */
    @GET("port/address/address_del")
    Observable<JsonObject> deleteAddress(@Query("uid") String uid,
                                         @Query("id") String id);


    /**
     * Despite its getter name, this calls the address_update path with uid and id.
     */
    @GET("port/address/address_update")
    Observable<JsonObject> getDefaultAddress(@Query("uid") String uid,
                                         @Query("id") String id);


    /**
     * 微信下单接口
     *
     * @param body 提交信息
     * @return 微信统一下单 ，订单结果
     */
    @Headers({
            "Content-Type: application/json",
            "Accept: application/json"
    })
    @POST("https://api.mch.weixin.qq.com/pay/unifiedorder")
    Observable<Response<Object>> getWeChatOrder(@Body RequestBody body);


    /**
     * Sends uid, address_id and rechargeid as query parameters of a GET.
     */
    @GET("port/video/change_address")
    Observable<JsonObject> changeAddress(@Query("uid") String uid,
                                         @Query("address_id") String address_id,
                                         @Query("rechargeid") String rechargeid);


    /**
     * Posts uid alone to vip_student/token; the reply is decoded into VipTokenBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/vip_student/token")
    Observable<VipTokenBean> getVipToken(@Field("uid") String uid);

    /**
     * Form-encoded map posted to allot_info; the reply is decoded into VipAllotInfoBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/vip_student/allot_info")
    Observable<VipAllotInfoBean> getVipAllotInfo(@FieldMap Map<String, String> params);

    /**
     * Form-encoded map posted to add_exam_college; the reply is decoded into
     * VipWrittenSimpleDataBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/vip_student/add_exam_college")
    Observable<VipWrittenSimpleDataBean> addExamCollege(@FieldMap Map<String, String> params);


    //***********************************************文件下载******************************************

    /**
     * 通过key 获取下载地址
     *
     * @param key
     */
    @GET("port/video2/down_course_file")
    Observable<JsonObject> getFileUrl(@Query("vid") String vid,
                                 @Query("attach_id") String key);

    /**
     * Absolute URL on a separate download host. video_id and course_id are query parameters, and
     * each is omitted when null.
     */
    @GET("https://dl.learnsite.example/download/get_video")
    Observable<JsonObject> getDownloadVideo(@Query("video_id") String video_id,
                                            @Query("course_id") String course_id);



    /**
     * 获取发现页面all type
     */
    @GET("https://api.learnsite.example/v1/knowledge/article_types_and_content")
    Observable<DiscoveryNewsListBean> getDiscoveryNewsListData(@QueryMap Map<String, String> params);

    /**
     * Query-map GET for hot_albums; the reply is decoded into DiscoveryHotAlbumListBean.
     */
    @GET("https://api.learnsite.example/v1/knowledge/hot_albums")
    Observable<DiscoveryHotAlbumListBean> getDiscoveryHotAlbumListData(@QueryMap Map<String, String> params);

    /**
     * Query-map GET for get_article_albums; the reply is decoded into DiscoveryAlbumListBean.
     */
    @GET("https://api.learnsite.example/v1/knowledge/get_article_albums")
    Observable<DiscoveryAlbumListBean> getDiscoveryAlbumListData(@QueryMap Map<String, String> params);

    /**
     * Query-map GET for get_article_album_info; the reply is decoded into DiscoveryAlbumInfoBean.
     */
    @GET("https://api.learnsite.example/v1/knowledge/get_article_album_info")
    Observable<DiscoveryAlbumInfoBean> getDiscoveryAlbumInfoData(@QueryMap Map<String, String> params);

    /**
     * Query-map GET for articles by album id; the album id has to be one of the map entries.
     */
    @GET("https://api.learnsite.example/v1/knowledge/get_articles_by_album_id")
    Observable<DiscoveryAlbumArticleListBean> getDiscoveryAlbumArticleListData(@QueryMap Map<String, String> params);

    /**
     * Query-map GET; the reply is decoded into DiscoveryNewsTagInfoBean.
     */
    @GET("https://api.learnsite.example/v1/knowledge/get_article_second_type_info")
    Observable<DiscoveryNewsTagInfoBean> getNewsTagInfoData(@QueryMap Map<String, String> params);

    /**
     * Form-encoded map posted to add_comment; the reply is decoded into
     * NewsDetailCommentResponseBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/knowledge/add_comment")
    Observable<NewsDetailCommentResponseBean> addNewsDetailComment(@FieldMap Map<String, String> params);

    /**
     * Query-map GET for get_articles_by_second_type; the reply is decoded into
     * DiscoveryNewsTagArticleListBean.
     */
    @GET("https://api.learnsite.example/v1/knowledge/get_articles_by_second_type")
    Observable<DiscoveryNewsTagArticleListBean> getNewsTagArticleListData(@QueryMap Map<String, String> params);



    /**
     * The article and album click-count calls post to different paths but decode into the same
     * UpdateClickCountResponseBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/knowledge/update_article_click_count")
    Observable<UpdateClickCountResponseBean> updateArticleClickCount(@FieldMap Map<String, String> params);

    /**
     * Album counterpart of updateArticleClickCount, with the same response type.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/knowledge/update_album_click_count")
    Observable<UpdateClickCountResponseBean> updateAlbumClickCount(@FieldMap Map<String, String> params);

    /**
     * Query-map GET for get_article_basic_info; the reply is decoded into DiscoveryMewsDetailBean.
     */
    @GET("https://api.learnsite.example/v1/knowledge/get_article_basic_info")
    Observable<DiscoveryMewsDetailBean> getDiscoveryNewsDetailData(@QueryMap Map<String, String> params);

    /**
     * Query-map GET for get_related_articles; the reply is decoded into DiscoveryAboutNewsBean.
     */
    @GET("https://api.learnsite.example/v1/knowledge/get_related_articles")
    Observable<DiscoveryAboutNewsBean> getAboutNewsData(@QueryMap Map<String, String> params);


    /**
     * Query-map GET for get_article_comments; the reply is decoded into
     * DiscoveryNewsDetailCommentBean.
     */
    @GET("https://api.learnsite.example/v1/knowledge/get_article_comments")
    Observable<DiscoveryNewsDetailCommentBean> getNewsCommentData(@QueryMap Map<String, String> params);

    /**
     * Query-map GET on a v2 tool path; the reply is decoded into DiscoveryHotKeyBean.
     */
    @GET("https://api.learnsite.example/v2/tool/icon_navs_in_app_find_page")
    Observable<DiscoveryHotKeyBean> getDiscoveryHotKeyData(@QueryMap Map<String, String> params);



    /**
     * Form-encoded map posted to the v1 personal path, separate from the relative port/address
     * calls above.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/personal/del_user_receiving_address")
    Observable<JsonObject> removeAddress(@FieldMap Map<String, String> params);

    /**
     * Form-encoded map posted to edit_user_receiving_address; the reply is raw JSON.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/personal/edit_user_receiving_address")
    Observable<JsonObject> editAddress(@FieldMap Map<String, String> params);

    /**
     * Query-map GET; the reply is decoded into MyAddressListBean.
     */
    @GET("https://api.learnsite.example/v1/personal/my_receiving_address_list")
    Observable<MyAddressListBean> getMyReceivingAddressList(@QueryMap Map<String, String> params);

    /**
     * The result type is Object, so the reply is not mapped onto any bean. Its concrete runtime
     * type is whatever the registered converter produces for untyped JSON.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example//v1/vip_student/add_study_task")
    Observable<Object> tellServerLookedEventDesc(@FieldMap Map<String, String> params);

    /**
     * Query-map GET for my_course_list; the reply is decoded into MyBuyCourseBean.
     */
    @GET("https://api.learnsite.example/v1/personal/my_course_list")
    Observable<MyBuyCourseBean> getMyCourseListNew(@QueryMap Map<String, String> params);

    /**
     * Query-map GET for contract_list; the reply is decoded into MyContractListBean.
     */
    @GET("https://api.learnsite.example/v1/personal/contract_list")
    Observable<MyContractListBean> getMyContractList(@QueryMap Map<String, String> params);


    /**
     * Form-encoded map posted to plan_stage_day; the reply is decoded into
     * VipWrittenOneDayPlanBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/vip_student/plan_stage_day")
    Observable<VipWrittenOneDayPlanBean> getOneDayPlan(@FieldMap Map<String, String> params);
    /**
     * 获取首页定制内容
     */
    @GET("https://api.learnsite.example/v2/template/custom_made")
    Observable<HomePersonalBean> getHomePersonalData(@QueryMap Map<String, String> params);

    /**
     * Same HomePersonalBean result as getHomePersonalData, but fetched from the v2 tool
     * custom_content path.
     */
    @GET("https://api.learnsite.example/v2/tool/custom_content")
    Observable<HomePersonalBean> getMoreHomePersonalData(@QueryMap Map<String, String> params);

    /**
     * Form-encoded map posted to del_push; the reply is decoded into RemovePersonalItemBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v2/personal/del_push")
    Observable<RemovePersonalItemBean> removePersonalItem(@FieldMap Map<String, String> params);

    /**
     * Query-map GET; the reply is decoded into HomeUserInfoBean.
     */
    @GET("https://api.learnsite.example/v1/personal/user_info")
    Observable<HomeUserInfoBean> getHomeUserInfoData(@QueryMap Map<String, String> params);

    /**
     * Query-map GET; the reply is decoded into HomeStudyPromptBean.
     */
    @GET("https://api.learnsite.example/v2/personal/home_course_study_prompt")
    Observable<HomeStudyPromptBean> getHomeStudyPrompt(@QueryMap Map<String, String> params);


    /**
     * Query-map GET for related_comments; the reply is decoded into TeacherDetailCommentListBean.
     */
    @GET("https://api.learnsite.example/v1/teachers/related_comments")
    Observable<TeacherDetailCommentListBean> getTeacherRelatedComments(@QueryMap Map<String, String> params);

    /**
     * Query-map GET for free_videos; the reply is decoded into TeacherFreeCourseListBean.
     */
    @GET("https://api.learnsite.example/v1/teachers/free_videos")
    Observable<TeacherFreeCourseListBean> getTeacherFreeVideos(@QueryMap Map<String, String> params);

    /**
     * Query-map GET for learning_direction; the reply is decoded into TeacherLearnDirectionBean.
     */
    @GET("https://api.learnsite.example/v1/teachers/learning_direction")
    Observable<TeacherLearnDirectionBean> getTeacherLearnDirection(@QueryMap Map<String, String> params);

    /**
     * Query-map GET for teachers/list; the reply is decoded into TeacherHomeBean.
     */
    @GET("https://api.learnsite.example/v1/teachers/list")
    Observable<TeacherHomeBean> getTeacherList(@QueryMap Map<String, String> params);

    /**
     * 获取信息列表
     */
    @GET("https://api.learnsite.example/v2/personal/message_list")
    Observable<MessageListBean> getMessageList(@QueryMap Map<String, String> params);

    /**
     * 获取消息分类列表
     */
    @GET("https://api.learnsite.example/v2/personal/message")
    Observable<MessageClassifyBean> getMessageClassify(@QueryMap Map<String, String> params);
    /**
     * 删除消息 删除单个
     */

    @GET("port/message/del_message")
    Observable<JsonObject> delMessage(@Query("uid") String uid,
                                      @Query("messageid") String messageid);



    /**
     * Sends uid alone to the relative message path and returns raw JSON.
     */
    @GET("port/message/get_message")
    Observable<JsonObject> getMessageData(@Query("uid") String uid);


    /**
     * Sends uid and messageid as query parameters of a GET and returns raw JSON.
     */
    @GET("port/message/check_message")
    Observable<JsonObject> checkMessage(@Query("uid") String uid,
                                        @Query("messageid") String messageid);


    /**
     * 最近学习课程
     */
    @GET("https://api.learnsite.example/v1/personal/my_latest_study")
    Observable<LatestStudyBean> getLatestStudyData(@QueryMap Map<String, String> params);


    /**
     * 精品课
     */

    @GET("port/video2/get_index_album_list")
    Observable<GoodPackageBean> getGoodPackageData(@Query("uid") String uid);


    /**
     * 考试规划课程
     */

    @GET("port/video2/get_index_album_list")
    Observable<PlanCourseBean> getPlanCourse(@Query("uid") String uid);


    /**
     * 首页分类+视频
     */

    @GET("port/video2/get_index_videos_list")
    Observable<JsonObject> getHomeClassificationVideo(@Query("uid") String uid);

    /**
     * Parameterless GET; the reply is decoded into ArticleListBean.
     */
    @GET("port/video2/get_index_article_list")
    Observable<ArticleListBean> getArticleData();

    /**
     * 首页学习动态
     * 学习过程中最新课程（最近直播，最近学习）
     */
    @GET("port/video2/get_recent_live_list")
    Observable<RecentLiveBean> getHomeLiveRecent(@Query("uid") String uid);



    /**
     * 收藏课程
     */
    @GET("port/video/set_favorite")
    Observable<JsonObject> favoriteCourseData(@Query("uid") String uid,
                                              @Query("kid") String kid,
                                              @Query("item_id") String item_id,
                                              @Query("item_type") String item_type,
                                              @Query("software_code") String software_code);

    /**
     * Unlike favoriteCourseData above, this sends no kid; the item is identified by item_id,
     * item_type and software_code.
     */
    @GET("port/video/remove_favorite")
    Observable<JsonObject> removeFavoriteCourseData(@Query("uid") String uid,
                                              @Query("item_id") String item_id,
                                              @Query("item_type") String item_type,
                                              @Query("software_code") String software_code);




    //是否收藏课程
    @GET("port/video/is_favorite2")
    Observable<JsonObject> getCourseFavoriteData(@Query("uid") String uid,
                                                  @Query("kid") String kid,
                                                  @Query("item_type") String item_type,
                                                  @Query("software_code") String software_code);

    /**
     * Posts uid, question_id and content as form fields to the quiz host.
     */
    @FormUrlEncoded
    @POST("https://quiz.learnsite.example/port/question/question_feedback")
    Observable<JsonObject> submitFeedbackQuestion(@Field("uid") String uid,
                                            @Field("question_id") String question_id,
                                            @Field("content") String content);




    /********************************************* vip ***********************************************/


    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/vip_student/check_student_service")
    Observable<VipCheckStuServiceBean> checkStudentService(@FieldMap Map<String, String> params);

    /**
     * Form-encoded map posted to search_major_college; the reply is decoded into
     * VipWrittenCollegeListBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/vip_student/search_major_college")
    Observable<VipWrittenCollegeListBean> getCollegeByMajor(@FieldMap Map<String, String> params);

    /**
     * Form-encoded map posted to stage_plan_month; the reply is decoded into
     * VipWrittenStagePlanCalendarBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/vip_student/stage_plan_month")
    Observable<VipWrittenStagePlanCalendarBean> getStagePlanCalendar(@FieldMap Map<String, String> params);

    /**
     * Form-encoded map posted to study_stage_pathpic; the reply is decoded into
     * VipWrittenStudyPathPicBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/vip_student/study_stage_pathpic")
    Observable<VipWrittenStudyPathPicBean> getStudyStagePathPic(@FieldMap Map<String, String> params);

    /**
     * Form-encoded map posted to study_stage_report; the reply is decoded into
     * VipWrittenOneStudyReportBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/vip_student/study_stage_report")
    Observable<VipWrittenOneStudyReportBean> getStudyStageReport(@FieldMap Map<String, String> params);

    /**
     * Form-encoded map posted to first_paper_record; the reply is decoded into
     * VipWrittenItemEntranceTestBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/vip_student/first_paper_record")
    Observable<VipWrittenItemEntranceTestBean> getEntranceTestPaperList(@FieldMap Map<String, String> params);

    /**
     * Shares VipWrittenSimpleDataBean as its result type with addExamCollege.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/vip_student/add_teacher_evaluate")
    Observable<VipWrittenSimpleDataBean> addTeacherEvaluate(@FieldMap Map<String, String> params);

    /**
     * Form-encoded map posted to written_teacher_evaluate; the reply is decoded into
     * VipWrittenTeacherEvaluateBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/vip_student/written_teacher_evaluate")
    Observable<VipWrittenTeacherEvaluateBean> getTeacherEvaluate(@FieldMap Map<String, String> params);


    //*********************************************************************************************

    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/qa")
    Observable<JsonObject> putQa(@Field("uid") String uid,
                                 @Field("tag_type") String tag_type,
                                 @Field("title") String title,
                                 @Field("content") String content,
                                 @Field("qst_source")String qst_source,
                                 @Field("parent_id")String parent_id,
                                 @Field("section_id")String section_id,
                                 @Field("type")String type);



    //******************************************************************************************

    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/qa/set_collect")
    Observable<JsonObject> collectCourseQA(@FieldMap Map<String, String> params);
    /**
     * 书城接口调用
     */
    @GET("https://api.learnsite.example/v2/tool/category")
    Observable<BookClassifyBean> getBookClassifyData(@QueryMap Map<String, String> params);

    /**
     * Query-map GET for goods/lists; the reply is decoded into BookBean.
     */
    @GET("https://api.learnsite.example/v2/goods/lists")
    Observable<BookBean> getBookData(@QueryMap Map<String, String> params);




    /**
     * Form-encoded map posted to sort_course; the reply is decoded into StudyCenterSetTopBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v2/personal/sort_course")
    Observable<StudyCenterSetTopBean> studyCenterSetCourseTop(@FieldMap Map<String, String> params);



    /**
     * 推荐活动列表
     */
    @FormUrlEncoded
    @POST("https://api.eventsite.example/v1/activity/relative_activity_list")
    Observable<RecommendActivityListBean> getActivityRecommend(@FieldMap Map<String, String> params);


    /**
     * Same get_ad path as getTikuAdavance, read here as BookAdBean; the map contents decide which
     * ads come back.
     */
    @GET("https://api.learnsite.example/v1/ad/get_ad")
    Observable<BookAdBean> getAdData(@QueryMap Map<String, String> params);



    /**
     * 获取公开课的推荐列表
     */
    @GET("https://api.learnsite.example/v1/videos/get_free_courses")
    Observable<FreeCourseListBean> getFreeCourseListData(@QueryMap Map<String, String> params);

    /**
     * Query-map GET for get_filterable_category; the reply is decoded into FreeCourseClassifyBean.
     */
    @GET("https://api.learnsite.example/v1/videos/get_filterable_category")
    Observable<FreeCourseClassifyBean> getFreeCourseClassifyData(@QueryMap Map<String, String> params);

    /**
     * course_list/category is declared twice: with a query map and a typed bean here, and without
     * parameters as raw JSON in getCourseSelectTabNew below.
     */
    @GET("https://api.learnsite.example/v1/course_list/category")
    Observable<CourseAllCategoryBean> getCourseCategory(@QueryMap Map<String, String> params);

    /**
     * Parameterless variant of the category call above, returning the reply as a raw JsonObject.
     */
    @GET("https://api.learnsite.example/v1/course_list/category")
    Observable<JsonObject> getCourseSelectTabNew();

    /**
     * Query-map GET for kuaiji_course_list; the reply is decoded into AccountExamCourseBean.
     */
    @GET("https://api.learnsite.example/v1/videos/kuaiji_course_list")
    Observable<AccountExamCourseBean> getAccountExamCourseList(@QueryMap Map<String, String> params);



        /**
         * Posts to the same course_list/index path as getCourseCenterDataNew, but sends the four
         * codes as strings, so a null code is dropped. is_app and is_new are ints and always sent.
         */
        @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/course_list/index")
    Observable<CourseOneCategoryCourseListBean> getCourseListByCategoryCode(
            @Field("access_token") String access_token,
            @Field("first_code") String first_code,
            @Field("second_code") String second_code,
            @Field("third_code") String third_code,
            @Field("major_code") String major_code,
            @Field("is_app") int is_app,
            @Field("is_new") int is_new);


    /**
     * 获取二维码授权登录
     */

    @FormUrlEncoded
    @POST("https://api.learnsite.example/v2/account/scan_app_login_qrcode")
    Observable<QRcodeLoginResultBean> loginQRcode(@FieldMap Map<String, String> params);


    /**
     * Form-encoded map posted to add_login_record; the reply is decoded into LoginRecordBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v2/account/add_login_record")
    Observable<LoginRecordBean> recordLoginDays(@FieldMap Map<String, String> params);

    /**
     * Form-encoded map posted to record_user_study_video_to; the reply is raw JSON.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/course_detail/record_user_study_video_to")
    Observable<JsonObject> recordUserStudyVideoTo(@FieldMap Map<String, String> params);

    /**
     * Form-encoded map posted to record_study_count; the reply is raw JSON.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v2/personal/record_study_count")
    Observable<JsonObject> recordStudyCount(@FieldMap Map<String, String> params);


    /**
     * Form-encoded map posted to knowledge/set_collect; the reply is decoded into
     * NewsDetailCollectResponseBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/knowledge/set_collect")
    Observable<NewsDetailCollectResponseBean> setNewsDetailCollect(@FieldMap Map<String, String> params);



    /**
     * Query-map GET for welfare/list; the reply is decoded into WelfareListBean.
     */
    @GET("https://api.learnsite.example/v2/welfare/list")
    Observable<WelfareListBean> getWelfareListData(@QueryMap Map<String, String> params);


    /**
     * Query-map GET for course_receive_success_prompt; the reply is decoded into
     * FreeCourseSuccessQrBean.
     */
    @GET("https://api.learnsite.example/v2/tool/course_receive_success_prompt")
    Observable<FreeCourseSuccessQrBean> getFreeCourseSuccessQr(@QueryMap Map<String, String> params);

    /**
     * The Java parameter major is sent under the key professional.
     */
    @GET("port/ucenter/set_user_professional")
    Observable<JsonObject> setUserMAjor(@Query("uid") String uid,
                                       @Query("professional") String major);


    /**
     * The Java parameter college is sent under the key intention_college.
     */
    @GET("port/ucenter/set_user_intention_college")
    Observable<JsonObject> setUserCollege(@Query("uid") String uid,
                                           @Query("intention_college") String college);

    /**
     * 更新老师点击量
     */

    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/teachers/update_click_count")
    Observable<Object> updateTeacherClickCount(@FieldMap Map<String, String> params);



    /**
     * Form-encoded map posted to welfare/receive; the reply is decoded into GetWelfareBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v2/welfare/receive")
    Observable<GetWelfareBean> getWelfare(@FieldMap Map<String, String> params);

    /**
     * Query-map GET for coupon/lists; the reply is decoded into BookCouponBean.
     */
    @GET("https://api.learnsite.example/v2/coupon/lists")
    Observable<BookCouponBean> getCouponData(@QueryMap Map<String, String> params);

    /**
     * Form-encoded map posted to coupon/receive; the reply is decoded into GetCouponBean.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v2/coupon/receive")
    Observable<GetCouponBean> getCoupon(@FieldMap Map<String, String> params);

    /**
     * Query-map GET for welfare/detail; the reply is decoded into WelfareDetailBean.
     */
    @GET("https://api.learnsite.example/v2/welfare/detail")
    Observable<WelfareDetailBean> getWelfareDetailData(@QueryMap Map<String, String> params);

    /**
     * Root-relative path shared with newCourseEvaluate. The comment text and score travel as query
     * parameters of a GET.
     */
    @GET("/port/video/add_new_comment")
    Observable<JsonObject> courseEvaluate(@Query("uid") String uid,
                                          @Query("kid") String kid,
                                          @Query("comment") String comment,
                                          @Query("score") String score);

    /**
     * Same path and keys as courseEvaluate plus comment_tags, which is omitted when null.
     */
    @GET("/port/video/add_new_comment")
    Observable<JsonObject> newCourseEvaluate(@Query("uid") String uid,
                                             @Query("kid") String kid,
                                             @Query("comment") String comment,
                                             @Query("score") String score,
                                             @Query("comment_tags") String comment_tags);





    /**
     * Relative get_note_list with kid and int paging; getCourseNoteDataNew below reads the same
     * CourseNoteBean from a v1 path.
     */
    @GET("port/video2/get_note_list")
    Observable<CourseNoteBean> getCourseNoteData(@Query("kid") String kid,
                                                 @Query("page") int page,
                                                 @Query("pagesize") int pagesize);

    /**
     * Query-map GET for note_list, decoded into the same CourseNoteBean as getCourseNoteData.
     */
    @GET("https://api.learnsite.example/v1/course_detail/note_list")
    Observable<CourseNoteBean> getCourseNoteDataNew(@QueryMap Map<String, String> params);

    /**
     * Fourth getCourseQAData overload, chosen when a Map is passed. It calls v1/qa/list on the api
     * host and returns CourseQAListNewBean, unlike the three form overloads above.
     */
    @GET("https://api.learnsite.example/v1/qa/list")
    Observable<CourseQAListNewBean> getCourseQAData(@QueryMap Map<String, String> params);

    /**
     * Form-encoded map posted to note_set_collect; the reply is raw JSON.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/course_detail/note_set_collect")
    Observable<JsonObject> collectNote(@FieldMap Map<String, String> params);

    /**
     * Form-encoded map posted to note_set_zan; the reply is raw JSON.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/course_detail/note_set_zan")
    Observable<JsonObject> supportNote(@FieldMap Map<String, String> params);

    /**
     * Query-map GET for qa/detail; the reply is decoded into CourseQADetailsBean.
     */
    @GET("https://api.learnsite.example/v1/qa/detail")
    Observable<CourseQADetailsBean> getCourseQADetailData(@QueryMap Map<String, String> params);


    /**
     * Form-encoded map posted to qa/set_zan; the reply is raw JSON.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/qa/set_zan")
    Observable<JsonObject> supportCourseQA(@FieldMap Map<String, String> params);


    /**
     * Query-map GET for user_course_associated_data; the reply is read as raw JSON by key.
     */
    @GET("https://api.learnsite.example/v1/course_detail/user_course_associated_data")
    Observable<JsonObject> getCourseGroupBuyPrice(@QueryMap Map<String, String> params);

    /**
     * 课程笔记
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/course_detail/make_note")
    Observable<JsonObject> saveNote(@FieldMap Map<String, String> params);

    /**
     * Form-encoded map posted to video_fault_feedback; the reply is raw JSON.
     */
    @FormUrlEncoded
    @POST("https://api.learnsite.example/v1/course_detail/video_fault_feedback")
    Observable<JsonObject> commitCourseFeedback(@FieldMap Map<String, String> params);


    /**
     * 我的活动列表
     */
    @FormUrlEncoded
    @POST("https://api.eventsite.example/v1/activity/user_activity")
    Observable<MyActivityListBean> getMyActivityListData(@FieldMap Map<String, String> params);

    /**
     * Form-encoded map posted to the activity detail path; the reply is decoded into
     * ActivityDetailBean.
     */
    @FormUrlEncoded
    @POST("https://api.eventsite.example/v1/activity/detail")
    Observable<ActivityDetailBean> getActivityDetail(@FieldMap Map<String, String> params);


    /**
     * Form-encoded map posted to the activity sign_up path; the reply is decoded into
     * JoinActivityBean.
     */
    @FormUrlEncoded
    @POST("https://api.eventsite.example/v1/activity/sign_up")
    Observable<JoinActivityBean> activitySignUp(@FieldMap Map<String, String> params);


    //同步课程
    @GET("port/video/get_video_topic")
    Observable<SyncData> SyncData(@Query("jid") String jid);


    //获取同学一起学视频

    @GET("port/video/get_learning_together")
    Observable<LearnTogetherData> getTogetherLearn(@Query("kid") String kid,
                                                   @Query("page_index") int page_index,
                                                   @Query("page_size") int page_size);
}

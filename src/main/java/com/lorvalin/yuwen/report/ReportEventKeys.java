/*
 * Defines string constants that name report events and the parameter keys and values used with
 * them. The class has no methods and no mutable state, only public static final String fields.
 * Whatever receives one of these fields gets its literal value, not the field name, so two fields
 * with different names but the same value could not be told apart once passed on. Each field is a
 * compile-time constant, so javac copies the literal into every class that uses it; a changed
 * value reaches a caller only after that caller is recompiled too.
 */
package com.lorvalin.yuwen.report;

/**
 * Reading one of these fields does not trigger initialization of this class, because each is a
 * constant variable whose literal is inlined where it is used. The values can also serve as case
 * labels in a switch on a String.
 */
public class ReportEventKeys {

	/** 文件下载请求 */
	public static final String downloadPackageRequest2 = "download_package_request2";
	/** 文件下载md5出错 */
	public static final String downloadPackageMd5Key = "download_package_md5_key";
	/** 文件下载请求key */
	public static final String downloadPackageRequestKey = "download_package_request_key";
	/** 文件下载服务器返回消息 */
	public static final String downloadPackageMessage = "download_package_message";
	/** 语音下载请求 */
	public static final String downloadVoiceRequest = "download_voice_request";
	/** 语音下载请求key */
	public static final String downloadVoiceRequestKey = "download_voice_request_key";
	/** 语音下载md5 */
	public static final String downloadVoiceMd5Key = "download_voice_md5_key";
	/** 语音下载服务器返回消息 */
	public static final String ddownloadVoiceMessage = "ddownload_voice_message";
	/** 本地包缺失2 */
	public static final String localPackageMissing2 = "local_package_missing2";
	/** 本地包缺失key2 */
	public static final String localPackageMissingKey2 = "local_package_missing_key2";
	/** 本地包缺失3 */
	public static final String localPackageMissing3 = "local_package_missing3";
	/** 本地包缺失key3 */
	public static final String localPackageMissingKey3 = "local_package_missing_key3";
	/** 删除本地包 */
	public static final String localPackageDelete = "local_package_delete";
	/** 删除本地包key */
	public static final String localPackageDeleteKey = "local_package_delete_key";
	/** 本地包重命名 */
	public static final String localPackageRename = "local_package_rename";
	/** 本地包重命名key */
	public static final String localPackageRenameKey = "local_package_rename_key";
	/** 数据库损坏 */
	public static final String databaseCorruption3 = "database_corruption3";
	/** 数据库损坏key */
	public static final String databaseCorruptionKey = "database_corruption_key";
	/** 错误收集 */
	public static final String errorReport3 = "error_report3";
	/** 其他页面错误收集 */
	public static final String errorReportOtherPage = "error_other_page";
	/** 其他view错误收集 */
	public static final String errorReportOtherView = "error_other_view";
	/** 其他播放错误收集 */
	public static final String errorReportOtherPlay = "error_report_other_play";
	/** 其他推送错误收集 */
	public static final String errorReportOtherPush = "error_report_other_push";
	/** 其他类错误收集 */
	public static final String errorReportOther = "error_report_other";
	/** 其他工具类错误 */
	public static final String errorOtherUtils = "error_other_utils";
	/** 其他用户行为错误收集 */
	public static final String errorOtherUser = "error_other_user";
	/** 文件下载md5出错 */
	public static final String downloadMd5CalcFailed3 = "download_md5_calc_failed3";
	/** 文件下载md5出错key */
	public static final String downloadMd5CalcFailedKey = "download_md5_calc_failed_key";
	/** 语音下载md5出错 */
	public static final String downloadVoiceMd5CalcFailed3 = "download_voice_md5_calc_failed3";
	/** 语音下载md5出错key */
	public static final String downloadVoiceMd5CalcFailedKey = "download_voice_md5_calc_failed_key";
	/** video播放出错 */
	public static final String videoPlayFail = "video_play_fail";
	/** 语音下载30x */
	public static final String downloadVoice30x = "download_voice_30x";
	/** 语音下载ip */
	public static final String downloadVoiceIp = "download_voice_ip";
	/** 语音下载失败 */
	public static final String downloadVoice404 = "download_voice_404";
	/**
	 * These two values leave out the voice segment that the surrounding download values carry. A
	 * prefix test on "download_voice_" therefore skips them, while one on "download_" matches
	 * both.
	 */
	public static final String downloadLocationUrl = "download_location_url";
	/**
	 * Differs from downloadLocationUrl only in its last word, giving a url/ip pair shaped like
	 * downloadVoiceUrl and downloadVoiceIp.
	 */
	public static final String downloadLocationIp = "download_location_ip";
	/** 语音下载url */
	public static final String downloadVoiceUrl = "download_voice_url";
	/** 语音下载30x次数太多 */
	public static final String downloadVoice30xTooMany = "download_voice_30x_too_many";
	/** 查询wordInfo为空 */
	public static final String detailQueryWordInfoIsNull = "detail_query_word_info_is_null";
	/** 查询wordInfo为空word id */
	public static final String detailQueryWordInfoIsNullWordidKey = "detail_query_word_info_is_null_wordid_key";
	/**
	 * The six detail click values here and the two detailQueryWordInfoIsNull values above are the
	 * only eight strings that start with "detail_". The kewenDetail and newsDetail values begin
	 * with their own prefixes instead.
	 */
	public static final String detailMenuClick = "detail_menu_click";
	public static final String detailWordSizeClick = "detail_word_size_click";
	public static final String detailHistoryClick = "detail_history_click";
	public static final String detailMovieClick = "detail_movie_click";
	public static final String detailVoiceClick = "detail_voice_click";
	public static final String detailSearchClick = "detail_search_click";
	/** 网络状况 */
	public static final String networkType = "network_type";
	/** 网络状况mobileType */
	public static final String networkMobileType = "network_mobile_type";
	/** 主界面 */
	public static final String mainResume = "main_resume";
	/** 主界面开始 */
	public static final String mainStartClick = "main_start_click";
	/** 主界面列表 */
	public static final String mainListClick = "main_list_click";
	/** 教材 */
	public static final String mainMaterialClick = "main_material_click";
	/** 复习 */
	public static final String mainReviewClick = "main_review_click";
	/** 历史 */
	public static final String mainHistoryClick = "main_history_click";
	/** 试卷 */
	public static final String mainExamPaperClick = "main_exam_paper_click";
	/** 词组试卷 */
	public static final String mainExamPaperCizuClick = "main_exam_paper_cizu_click";
	/** 设置 */
	public static final String mainSettingClick = "main_setting_click";
	/** 学习 */
	public static final String mainStudyClick = "main_study_click";
	/** 推荐 */
	public static final String recommendClick = "recommend_click";
	/** 查词 */
	public static final String mainSearchClick = "main_search_click";
	/** 教材年级 */
	public static final String mainLearningMaterialGradeClick = "main_learning_material_grade_click";
	/** 开始听写 */
	public static final String dictateStartClick = "dictate_start_click";
	/** 暂停 */
	public static final String dictatePauseClick = "dictate_pause_click";
	/** 继续听写 */
	public static final String dictateContinueClick = "dictate_continue_click";
	/** 下一个 */
	public static final String dictateNextClick = "dictate_next_click";
	/** 上一个 */
	public static final String dictateLastClick = "dictate_last_click";
	/** 听写结果 */
	public static final String dictateResultClick = "dictate_result_click";
	/** 听写收藏 */
	public static final String dictateFavoritesClick = "dictate_favorites_click";
	/** 听写设置 */
	public static final String dictateSetupClick = "dictate_setup_click";
	/** 年级 */
	public static final String grade = "grade";
	/** 字笔顺页面 */
	public static final String studentWordStrokeResume = "student_word_stroke_resume";
	/** 字笔顺开始播放 */
	public static final String studentWordStrokeStart = "student_word_stroke_start";
	/** 字练习页面 */
	public static final String characterResume = "character_resume";
	/** 字练习听写 */
	public static final String characterDictateClick = "character_dictate_click";
	/** 字练习收藏 */
	public static final String characterFavoritesClick = "character_favorites_click";
	/** 词练习页面 */
	public static final String wordsResume = "words_resume";
	/** 词练习收藏 */
	public static final String wordsFavoritesClick = "words_favorites_click";
	/** 复习听写 */
	public static final String reviewDictateClick = "review_dictate_click";
	/** 系统设置页面 */
	public static final String systemSettingResume = "system_setting_resume";
	/** 设置重新选书 */
	public static final String settingReselectBook = "setting_reselect_book";
	/** 设置语音下载 */
	public static final String settingVoiceDownload = "setting_voice_download";
	/** 推送设置页面 */
	public static final String settingPushResume = "setting_push_resume";
	/** 网络状况key */
	public static final String networkTypeKey = "network_type_key";
	/** 网络状况mobileType key */
	public static final String networkMobileTypeKey = "network_mobile_type_key";
	/** 推送消息时间 */
	public static final String pushTimeKey = "push_time_key";
	/** item来源 */
	public static final String fromPage = "from_page";
	/** 点击分享分享的key */
	public static final String shareClickKey = "share_click_key";
	/**
	 * The whole value is "key", so a test such as value.endsWith("key") is true both for it and
	 * for suffixed values like "push_time_key" or "network_type_key".
	 */
	public static final String key = "key";
	/** item类型 */
	public static final String type = "type";
	/** item返回 */
	public static final String ret = "ret";
	/** 自动间隔 */
	public static final String autoInterval = "auto_interval";
	/** 初始化间隔 */
	public static final String initInterval = "init_interval";
	/** 登陆间隔 */
	public static final String loginInterval = "login_interval";
	/** 收藏点击间隔 */
	public static final String clickFavInterval = "click_fav_interval";
	/** 资讯点击间隔 */
	public static final String clickNewsInterval = "click_news_interval";
	/** 包渠道 */
	public static final String packageChannel = "package_channel";
	/** 包渠道key */
	public static final String packageChannelKey = "package_channel_key";
	/** 机器状态 */
	public static final String machineCpu = "machine_cpu";
	/** 机器状态key */
	public static final String machineCpuKey = "machine_cpu_key";
	/** 包信息 */
	public static final String packageInfo = "package_info";
	/** 包签名4 */
	public static final String packageSignature4 = "package_signature4";
	/** 反编译 */
	public static final String decompile = "decompile";
	/** 反编译key */
	public static final String decompileKey = "decompile_key";
	/** 收藏点击 */
	public static final String clickFav = "click_fav";
	/** 资讯点击 */
	public static final String clickNews = "click_news";

	/**
	 * These are the only two values that start with "ads_", and they differ only in the final
	 * word, mine or news.
	 */
	public static final String adsMine = "ads_mine";

	/**
	 * Its last word matches the one in clickNews, yet the two values share no prefix, so grouping
	 * by prefix puts them apart.
	 */
	public static final String adsNews = "ads_news";
	/** 同步 */
	public static final String postSync = "post_sync";
	/** 自动 */
	public static final String auto = "auto";
	/** 初始化 */
	public static final String init = "init";
	/** 登录 */
	public static final String login = "login";
	/** 启动页更新数据库 */
	public static final String splashUpdateDatabase = "splash_update_database";
	/** 打开splash */
	public static final String splashResume = "splash_resume";
	/** 添加快捷方式 */
	public static final String createShortcut = "create_shortcut";
	/**
	 * Together with splashUpdateDatabase these make four values that start with
	 * "splash_update_database": the bare name plus the _delete, _update and _crc32 suffixes.
	 * Because the bare value is a prefix of the other three, a prefix test on it matches all four.
	 */
	public static final String splashUpdateDatabaseDelete = "splash_update_database_delete";
	public static final String splashUpdateDatabaseUpdate = "splash_update_database_update";
	/**
	 * Ends in crc32, while splashValueUpdateCrcError below spells its part crc_error under the
	 * splash_value_ prefix, so the two share nothing beyond "splash_".
	 */
	public static final String splashUpdateDatabaseCrc32 = "splash_update_database_crc32";
	/**
	 * The only splash value that contains "_key_". The eight splash values that follow it, through
	 * splashValueSucc, all start with "splash_value_", which keeps the key name apart from the
	 * outcome names.
	 */
	public static final String splashKeyResult = "splash_key_result";
	/**
	 * Both sdcard outcomes start with "splash_value_" and then diverge: this one reads
	 * without_sdcard and the next ends in sdcard_full, so no prefix groups just those two.
	 */
	public static final String splashValueWithoutSdcard = "splash_value_without_sdcard";
	public static final String splashValueSdcardFull = "splash_value_sdcard_full";
	/**
	 * First of five values that start with "splash_value_update_", ending in crc_error, failed,
	 * delete_failed, repeat_failed and repeat_succ.
	 */
	public static final String splashValueUpdateCrcError = "splash_value_update_crc_error";
	/** 更新失败 */
	public static final String splashValueUpdateFailed = "splash_value_update_failed";
	/** 删除失败 */
	public static final String splashValueUpdateDeleteFailed = "splash_value_update_delete_failed";
	/** 重复更新失败 */
	public static final String splashValueUpdateRepeatFailed = "splash_value_update_repeat_failed";
	/** 重复更新成功 */
	public static final String splashValueUpdateRepeatSucc = "splash_value_update_repeat_succ";
	/** 成功 */
	public static final String splashValueSucc = "splash_value_succ";
	/** 登录成功次数 */
	public static final String loginLoginSuccessCount = "login_login_success_count";
	/** 语音下载成功次数 */
	public static final String downloadVoiceCuccessCount = "download_voice_cuccess_count";
	/**
	 * These are the only two values that start with "use_". The value "user_protocol_resume"
	 * begins with "use" but not "use_", so the underscore matters in any prefix test.
	 */
	public static final String useRecycled = "use_recycled";
	public static final String useMedia = "use_media";

	/**
	 * Base of a four-value group: the next three append _succ, _failed and _no_file.
	 * "upload_result" is therefore a prefix of all four, and a prefix test alone cannot tell the
	 * base from an outcome.
	 */
	public static final String uploadResult = "upload_result";

	public static final String uploadResultSucc = "upload_result_succ";

	public static final String uploadResultFailed = "upload_result_failed";

	public static final String uploadResultNoFile = "upload_result_no_file";

	/**
	 * Starts the camera_ values: resume, page, cover and bar_code here, then click forms for
	 * cover, flash and bar_code, and two camera_set_ clicks, nine values in all.
	 */
	public static final String cameraResume = "camera_resume";

	public static final String cameraPage = "camera_page";

	/**
	 * Its value is a prefix of cameraCoverClick's value, so startsWith("camera_cover") matches
	 * both; only equals tells them apart.
	 */
	public static final String cameraCover = "camera_cover";

	public static final String cameraBarCode = "camera_bar_code";

	/**
	 * Its value is also the tail of trueActivityResume's value, so endsWith("activity_resume")
	 * matches both, and equals is needed to separate them.
	 */
	public static final String activityResume = "activity_resume";

	public static final String activityPause = "activity_pause";

	public static final String cameraCoverClick = "camera_cover_click";

	public static final String cameraFlashClick = "camera_flash_click";

	public static final String cameraBarCodeClick = "camera_bar_code_click";

	/**
	 * Three kewen_ values start here, and more appear further down. One of the later ones,
	 * kewenPoemTranslationAllClick, inserts _all_ before click, so its value does not extend
	 * kewenPoemTranslationClick's.
	 */
	public static final String kewenDetailClick = "kewen_detail_click";

	public static final String kewenPoemTranslationClick = "kewen_poem_translation_click";

	public static final String kewenNoteClick = "kewen_note_click";

	public static final String cameraSetPageClick = "camera_set_page_click";

	public static final String cameraSetBookClick = "camera_set_book_click";

	/**
	 * A resume and click pair for the learning material search. learningLessonSearchResume and
	 * learningLessonSearchClick later follow the same resume/click form, with lesson in place of
	 * material.
	 */
	public static final String learningMaterialSearchResume = "learning_material_search_resume";

	public static final String learningMaterialSearchClick = "learning_material_search_click";

	public static final String appLaunch = "app_launch";

	/**
	 * Two sources, catalog and offline, each get a download click and an upgrade click, four
	 * values in all, listed catalog first.
	 */
	public static final String catalogDownloadClick = "catalog_download_click";

	public static final String catalogUpgradeClick = "catalog_upgrade_click";

	public static final String offlineDownloadClick = "offline_download_click";

	public static final String offlineUpgradeClick = "offline_upgrade_click";

	/**
	 * Ends in offline_click, an ending it shares with none of the four values above, which end in
	 * download_click or upgrade_click.
	 */
	public static final String additionOfflineClick = "addition_offline_click";

	public static final String learningMaterialArticlePrint = "learning_material_article_print";

	public static final String learningMaterialFavoriteClick = "learning_material_favorite_click";

	/**
	 * Three push settings, subscribe, voice and vibrate, each get an _on and an _off value, six
	 * strings rather than one per setting with a flag. All six start with "setting_push_", as does
	 * settingPushResume above.
	 */
	public static final String settingPushSubscribeOn = "setting_push_subscribe_on";

	public static final String settingPushSubscribeOff = "setting_push_subscribe_off";

	public static final String settingPushVoiceOn = "setting_push_voice_on";

	public static final String settingPushVoiceOff = "setting_push_voice_off";

	public static final String settingPushVibrateOn = "setting_push_vibrate_on";

	public static final String settingPushVibrateOff = "setting_push_vibrate_off";

	/**
	 * Four kewen_exam_paper_ values: a download click and three others. The two _cizu_ ones share
	 * the longer prefix "kewen_exam_paper_cizu_".
	 */
	public static final String kewenExamPaperDownloadClick = "kewen_exam_paper_download_click";

	public static final String kewenExamPaperSave = "kewen_exam_paper_save";

	public static final String kewenExamPaperCizuSave = "kewen_exam_paper_cizu_save";

	public static final String kewenExamPaperCizuStroke = "kewen_exam_paper_cizu_stroke";

	public static final String learningLessonSearchResume = "learning_lesson_search_resume";

	public static final String learningLessonSearchClick = "learning_lesson_search_click";

	public static final String copySearchKkdict = "copy_search_kkdict";

	/**
	 * Event name and key name share a base: "network_exception" is a prefix of
	 * "network_exception_key". networkType with networkTypeKey and networkMobileType with
	 * networkMobileTypeKey have the same form.
	 */
	public static final String networkException = "network_exception";

	public static final String networkExceptionKey = "network_exception_key";

	public static final String networkPromptResume = "network_prompt_resume";

	public static final String userProtocolResume = "user_protocol_resume";

	/**
	 * Three values start with "list_": reelect, resume and text_click. The nine values that follow
	 * start with "text_", although listTextClick also contains "text_" in its middle.
	 */
	public static final String listReelect = "list_reelect";

	public static final String listResume = "list_resume";

	public static final String listTextClick = "list_text_click";

	public static final String textLearned = "text_learned";

	public static final String textCharacterClick = "text_character_click";

	public static final String textContentClick = "text_content_click";

	public static final String textDictateClick = "text_dictate_click";

	public static final String textPinyinResume = "text_pinyin_resume";

	public static final String textReadClick = "text_read_click";

	/**
	 * Its value does not extend textReadClick's: "text_read_click" and "text_readpause_click"
	 * share only "text_read", so a prefix test on the shorter full value misses this one.
	 */
	public static final String textReadpauseClick = "text_readpause_click";

	/**
	 * The two text window values share the prefix "text_window_" and end in detail_click and
	 * voice_click.
	 */
	public static final String textWindowDetailClick = "text_window_detail_click";

	public static final String textWindowVoiceClick = "text_window_voice_click";


	/**
	 * mainSharePlatformClick and mainShareClick both start with "main_share_", yet neither value
	 * is a prefix of the other.
	 */
	public static final String mainSharePlatformClick = "main_share_platform_click";

	/**
	 * Grade choice values: junior, senior and, further down, senior_high.
	 * "choose_book_grade_senior_" is a prefix of both senior values, so matching the plain senior
	 * value needs the full string.
	 */
	public static final String chooseBookGradeJuniorClick = "choose_book_grade_junior_click";

	public static final String chooseBookGradeSeniorClick = "choose_book_grade_senior_click";

	public static final String mainShareClick = "main_share_click";

	/**
	 * Twelve junior publisher values follow. Each is "choose_book_publisher_junior_", then one
	 * publisher word, then "_click", and a new publisher added here would keep that form.
	 */
	public static final String chooseBookPublisherJuniorRenjiaoClick = "choose_book_publisher_junior_renjiao_click";

	public static final String chooseBookPublisherJuniorBeishiClick = "choose_book_publisher_junior_beishi_click";

	public static final String chooseBookPublisherJuniorJijiaoClick = "choose_book_publisher_junior_jijiao_click";

	public static final String chooseBookPublisherJuniorJiaokeClick = "choose_book_publisher_junior_jiaoke_click";

	public static final String chooseBookPublisherJuniorXishiClick = "choose_book_publisher_junior_xishi_click";

	public static final String chooseBookPublisherJuniorHujiaoClick = "choose_book_publisher_junior_hujiao_click";

	public static final String chooseBookPublisherJuniorChangchunClick = "choose_book_publisher_junior_changchun_click";

	public static final String chooseBookPublisherJuniorSujiaoClick = "choose_book_publisher_junior_sujiao_click";

	public static final String chooseBookPublisherJuniorEjiaoClick = "choose_book_publisher_junior_ejiao_click";

	public static final String chooseBookPublisherJuniorBeijingClick = "choose_book_publisher_junior_beijing_click";

	public static final String chooseBookPublisherJuniorYuwensheClick = "choose_book_publisher_junior_yuwenshe_click";

	public static final String chooseBookPublisherJuniorXiangjiaoClick = "choose_book_publisher_junior_xiangjiao_click";

	/**
	 * Three values start with "choose_book_publisher_senior_". The two after them use
	 * "choose_book_publisher_sernior_high_" exactly as written, so a search on the senior_ prefix
	 * returns three values, not five.
	 */
	public static final String chooseBookPublisherSeniorRenjiaoClick = "choose_book_publisher_senior_renjiao_click";

	public static final String chooseBookPublisherSeniorSujiaoClick = "choose_book_publisher_senior_sujiao_click";

	public static final String chooseBookPublisherSeniorYuwenbanClick = "choose_book_publisher_senior_yuwenban_click";

	public static final String chooseBookPublisherSerniorHighBrenjiaoClick = "choose_book_publisher_sernior_high_brenjiao_click";

	public static final String chooseBookPublisherSerniorHighSujiaoClick = "choose_book_publisher_sernior_high_sujiao_click";

	public static final String chooseBookGradeSeniorHighClick = "choose_book_grade_senior_high_click";

	/**
	 * Two search scopes, current book and other book, each with one value ending in "_book_click".
	 */
	public static final String searchCurrentBookClick = "search_current_book_click";

	public static final String searchOtherBookClick = "search_other_book_click";

	/**
	 * Five share targets each get four values: the bare name plus _success, _faild and _cancel,
	 * twenty in all. The failure suffix here is "_faild", while uploadResultFailed and the splash
	 * values use "_failed", so code that builds names from a shared suffix has to handle both
	 * forms.
	 */
	public static final String shareSinaweibo = "share_sinaweibo";

	public static final String shareSinaweiboSuccess = "share_sinaweibo_success";

	public static final String shareSinaweiboFaild = "share_sinaweibo_faild";

	public static final String shareSinaweiboCancel = "share_sinaweibo_cancel";

	public static final String shareWxzone = "share_wxzone";

	public static final String shareWxzoneSuccess = "share_wxzone_success";

	public static final String shareWxzoneFaild = "share_wxzone_faild";

	public static final String shareWxzoneCancel = "share_wxzone_cancel";

	public static final String shareWxfriend = "share_wxfriend";

	public static final String shareWxfriendSuccess = "share_wxfriend_success";

	public static final String shareWxfriendFaild = "share_wxfriend_faild";

	public static final String shareWxfriendCancel = "share_wxfriend_cancel";

	public static final String shareQqzone = "share_qqzone";

	public static final String shareQqzoneSuccess = "share_qqzone_success";

	public static final String shareQqzoneFaild = "share_qqzone_faild";

	public static final String shareQqzoneCancel = "share_qqzone_cancel";

	/**
	 * shareQq's bare value is a prefix of every shareQqzone value, so startsWith on it also
	 * catches those four. Testing with the trailing underscore, "share_qq_", or with equals keeps
	 * them apart.
	 */
	public static final String shareQq = "share_qq";

	public static final String shareQqSuccess = "share_qq_success";

	public static final String shareQqFaild = "share_qq_faild";

	public static final String shareQqCancel = "share_qq_cancel";

	public static final String wxAccountReport = "wx_account_report";

	public static final String wxAccountChannel = "wx_account_channel";


	/**
	 * Six ordinal guide values, 1st through 6th, plus guideMorebookClick. All seven start with
	 * "guide_", and the ordinals use English suffixes rather than bare digits.
	 */
	public static final String guide1st = "guide_1st";

	public static final String guide2nd = "guide_2nd";

	public static final String guide3rd = "guide_3rd";

	public static final String guide4th = "guide_4th";

	public static final String guide5th = "guide_5th";

	public static final String guide6th = "guide_6th";

	public static final String guideMorebookClick = "guide_morebook_click";


	public static final String mineMessageClick = "mine_message_click";//我的消息按钮
	public static final String mineMyRecordClick = "mine_my_record_click";//我的录音按钮
	public static final String mineMyCollectionClick = "mine_my_collection_click";//我的收藏按钮
	public static final String mineRelationshipClick = "mine_relationship_click";//好友关系按钮
	public static final String mineMineInfoClick = "mine_mine_info_click";//我的资料按钮
	public static final String mineShareCodeClick = "mine_share_code_click";//分享码按钮
	public static final String mineSettingClick = "mine_setting_click";//设置按钮
	/**
	 * Each on/off setting gets a _check and an _uncheck value, so the two switches here yield four
	 * strings, all starting with "mine_setting_play_".
	 */
	public static final String mineSettingPlayMobileCheck = "mine_setting_play_mobile_check";//设置按钮-播放模式节省流量模式选中
	public static final String mineSettingPlayMobileUncheck = "mine_setting_play_mobile_uncheck";//设置按钮-播放模式节省流量模式未选中
	public static final String mineSettingPlayFloatCheck = "mine_setting_play_float_check";//设置按钮-显示悬浮播放器选中
	public static final String mineSettingPlayFloatUncheck = "mine_setting_play_float_uncheck";//设置按钮-显示悬浮播放器未选中
	public static final String mineSettingReselectClick = "mine_setting_reselect_click";//设置按钮-重新选择课文版本
	public static final String mineSettingFontSizeClick = "mine_setting_font_size_click";//设置按钮-设置字体大小
	public static final String mineSettingFeedbackClick = "mine_setting_feedback_click";//设置按钮-帮助与反馈
	public static final String mineSettingShareClick = "mine_setting_share_click";//设置按钮-分享
	public static final String mineSettingAboutClick = "mine_setting_about_click";//设置按钮-关于
	public static final String mineSettingAboutCheckUpdateClick = "mine_setting_about_check_update_click";//设置按钮-关于-检查更新
	/**
	 * The only value that starts with "trade_".
	 */
	public static final String tradeItemClick = "trade_item_click";

	/**
	 * Thirteen values start with "found_". The later block uses "find_", so a prefix search on one
	 * word does not reach the other.
	 */
	public static final String foundFriendClick = "found_friend_click";
	public static final String foundMaterialClick = "found_material_click";
	public static final String foundLatestClick = "found_latest_click";
	public static final String foundHotRecordClick = "found_hot_record_click";
	public static final String foundRecordPlayClick = "found_record_play_click";
	public static final String foundKkdictDownloadConfirm = "found_kkdict_download_confirm";
	public static final String foundInfoMoreClick = "found_info_more_click";
	public static final String foundNewsListResume = "found_news_list_resume";
	public static final String foundRecommendBannerClick = "found_recommend_banner_click";
	public static final String foundNewsDetailCollectedClick = "found_news_detail_collected_click";
	public static final String foundGamesClick = "found_games_click";
	/**
	 * Shares "found_record_plaza_" with foundRecordPlazaSearch; the full values differ only in
	 * their last word, click versus search.
	 */
	public static final String foundRecordPlazaClick = "found_record_plaza_click";
	public static final String foundRecordPlazaSearch = "found_record_plaza_search";
	/**
	 * Two values with the prefix "plaza_user_". They do not start with "found_", even though the
	 * record plaza values above do.
	 */
	public static final String plazaUserAddFriendClick = "plaza_user_add_friend_click";
	public static final String plazaUserHeaderClick = "plaza_user_header_click";

	/**
	 * Both start with "download_", as do the download error values at the top of the class, and
	 * only the _click ending sets these two apart from those.
	 */
	public static final String downloadAdditionalFuncClick = "download_additional_func_click";
	public static final String downloadReadSourceClick = "download_read_source_click";

	/**
	 * Each base here has a key companion made by appending: "news_network_request" gets
	 * "_article_list_key" and "news_detail_into" gets "_key", so each base is a prefix of its key.
	 */
	public static final String newsNetworkRequest = "news_network_request";
	public static final String newsNetworkRequestArticleListKey = "news_network_request_article_list_key";
	public static final String newsDetailResume = "news_detail_resume";
	public static final String newsDetailInto = "news_detail_into";
	public static final String newsDetailIntoKey = "news_detail_into_key";
	public static final String newsDetailShareClikc = "news_detail_share_clikc";

	/**
	 * Three lists, hot, latest and friend, each get play, praise and share values, nine in all.
	 * The play value has an extra list_item_ segment that praise and share lack.
	 */
	public static final String findHotListItemPlayClick = "find_hot_list_item_play_click";
	public static final String findHotPraiseClick = "find_hot_praise_click";
	public static final String findHotShareClick = "find_hot_share_click";
	public static final String findLatestListItemPlayClick = "find_latest_list_item_play_click";
	public static final String findLatestPraiseClick = "find_latest_praise_click";
	public static final String findLatestShareClick = "find_latest_share_click";
	public static final String findFriendListItemPlayClick = "find_friend_list_item_play_click";
	public static final String findFriendPraiseClick = "find_friend_praise_click";
	public static final String findFriendShareClick = "find_friend_share_click";

	/**
	 * Five more find_ values. findBisaiClick and findBisaiResume share "find_bisai_", and they
	 * match the later bisai_ values only in that word, not in prefix.
	 */
	public static final String findFriendRecordClick = "find_friend_record_click";
	public static final String findZixunClick = "find_zixun_click";
	public static final String findRecommendClick = "find_recommend_click";
	public static final String findBisaiClick = "find_bisai_click";
	public static final String findBisaiResume = "find_bisai_resume";


	public static final String mainKewenNameClick = "main_kewen_name_click";

	/**
	 * Clearing search history is a single value. The four below it cover two downloads, dick and
	 * poem, each with confirm and cancle as written.
	 */
	public static final String mainSearchHistoryClearClick = "main_search_history_clear_click";
	public static final String mainSearchDownloadDickConfirmClick = "main_search_download_dick_confirm_click";
	public static final String mainSearchDownloadDickCancleClick = "main_search_download_dick_cancle_click";
	public static final String mainSearchDownloadPoemConfirmClick = "main_search_download_poem_confirm_click";
	public static final String mainSearchDownloadPoemCancleClick = "main_search_download_poem_cancle_click";

	public static final String choosePressCameraClick = "choose_press_camera_click";

	public static final String trueActivityResume = "true_activity_resume";

	/**
	 * Three values start with "register_". "register_resume" is not a prefix of the other two,
	 * which put pwd_ or auth_ before resume.
	 */
	public static final String registerResume = "register_resume";
	public static final String registerPwdResume = "register_pwd_resume";
	public static final String registerAuthResume = "register_auth_resume";

	public static final String loginResume = "login_resume";

	/**
	 * Four values start with "my_record_", for play, repost, upload and delete, each ending in
	 * _click.
	 */
	public static final String myRecordPlayClick = "my_record_play_click";
	public static final String myRecordRepostClick = "my_record_repost_click";
	public static final String myRecordUploadClick = "my_record_upload_click";
	public static final String myRecordDeleteClick = "my_record_delete_click";

	public static final String myCollectionDeleteSuccessClick = "my_collection_delete_success_click";

	/**
	 * A senior/junior pair like the choose_book grade values, under the "my_info_" prefix.
	 */
	public static final String myInfoSeniorClick = "my_info_senior_click";
	public static final String myInfoJuniorClick = "my_info_junior_click";

	public static final String neverShowListenPrepareDialogClick = "never_show_listen_prepare_dialog_click";

	public static final String memberVipGoodNumberResume = "member_vip_good_number_resume";

	/**
	 * Three values start with "main_search_search_in_", ending in dict, kewen and poem. The
	 * doubled "search_search" is part of each value and has to be copied exactly.
	 */
	public static final String mainGrideSearchClick = "main_gride_search_click";
	public static final String mainSearchSearchInDict = "main_search_search_in_dict";
	public static final String mainSearchSearchInKewen = "main_search_search_in_kewen";
	public static final String mainSearchSearchInPoem = "main_search_search_in_poem";
	public static final String mainSearchKewenClick = "main_search_kewen_click";
	public static final String mainSearchKewenListClick = "main_search_kewen_list_click";
	public static final String mainSearchReadClick = "main_search_read_click";
	public static final String mainSearchPoemClick = "main_search_poem_click";
	public static final String mainSearchPoemOtherClick = "main_search_poem_other_click";
	public static final String mainSearchRecordClick = "main_search_record_click";
	/**
	 * Six main tab values run from mainMineClick through mainRecordPlazaClick. "main_record_click"
	 * is not a prefix of "main_record_plaza_click", because the two part right after
	 * "main_record_".
	 */
	public static final String mainMineClick = "main_mine_click";
	public static final String mainFoundClick = "main_found_click";
	public static final String mainGamesClick = "main_games_click";
	public static final String mainInfoMoreClick = "main_info_more_click";
	public static final String mainRecordClick = "main_record_click";
	public static final String mainRecordPlazaClick = "main_record_plaza_click";
	public static final String recordmainRocordClick = "recordmain_rocord_click";
	public static final String kewenRocordClick = "kewen_rocord_click";
	/**
	 * With mainLearningMaterialGradeClick there are six values that start with
	 * "main_learning_material_". This value is a prefix of the _image and _download values on the
	 * next two fields.
	 */
	public static final String mainLearningMaterialStartLearning = "main_learning_material_start_learning";
	public static final String mainLearningMaterialStartLearningImage = "main_learning_material_start_learning_image";
	public static final String mainLearningMaterialStartLearningDownload = "main_learning_material_start_learning_download";
	public static final String mainLearningMaterialTagClick = "main_learning_material_tag_click";
	public static final String mainLearningMaterialResume = "main_learning_material_resume";
	/**
	 * Eight kewen_ values follow. kewenRecordFriendClick and kewenRecordOtherClick start with
	 * "kewen_record_", but kewenDetailRecordClick does not, because its value begins with
	 * "kewen_detail_".
	 */
	public static final String kewenDetailNewWordClick = "kewen_detail_new_word_click";
	public static final String kewenDetailPlayClick = "kewen_detail_play_click";
	public static final String kewenDetailRecordClick = "kewen_detail_record_click";
	public static final String kewenDetailRecordMyClick = "kewen_detail_record_my_click";
	public static final String kewenRecordFriendClick = "kewen_record_friend_click";
	public static final String kewenRecordOtherClick = "kewen_record_other_click";
	public static final String kewenPoemTranslationAllClick = "kewen_poem_translation_all_click";
	public static final String kewenBackgroundPlay = "kewen_background_play";


	public static final String errorProviderKey = "error_report_provider_key";


	/**
	 * The only value that starts with "error_provider_".
	 */
	public static final String errorProviderKeyDownload = "error_provider_key_download";

	/**
	 * Twelve push values: notification open and time under each of the two prefixes used here,
	 * then four custom values (open, time, cancel, arrive) and four pass_through values (arrive,
	 * time, open, and cannel as written).
	 */
	public static final String xiaomiPushNotificationOpen = "xiaomi_push_notification_open";
	public static final String umengPushNotificationOpen = "umeng_push_notification_open";
	public static final String xiaomiPushNotificationTime = "xiaomi_push_notification_time";
	public static final String umengPushNotificationTime = "umeng_push_notification_time";
	public static final String umengPushCustomOpen = "umeng_push_custom_open";
	public static final String umengPushCustomTime = "umeng_push_custom_time";
	public static final String umengPushCustomCancel = "umeng_push_custom_cancel";
	public static final String umengPushCustomArrive = "umeng_push_custom_arrive";
	public static final String xiaomiPushPassThroughArrive = "xiaomi_push_pass_through_arrive";
	public static final String xiaomiPushPassThroughTime = "xiaomi_push_pass_through_time";
	public static final String xiaomiPushPassThroughOpen = "xiaomi_push_pass_through_open";
	public static final String xiaomiPushPassThroughCannel = "xiaomi_push_pass_through_cannel";

	/**
	 * Three values start with "bisai_", and all end in _resume.
	 */
	public static final String bisaiBrochuresResume = "bisai_brochures_resume";
	public static final String bisaiInfoResume = "bisai_info_resume";
	public static final String bisaiRecordResume = "bisai_record_resume";


	/**
	 * Five values start with "exercise_": two grade values, select and click, then three detail
	 * clicks.
	 */
	public static final String exerciseGradeSelect = "exercise_grade_select";
	public static final String exerciseGradeClick = "exercise_grade_click";
	public static final String exerciseDetailPrintClick = "exercise_detail_print_click";
	public static final String exerciseDetailAnswerClick = "exercise_detail_answer_click";
	public static final String exerciseDetailScaleClick = "exercise_detail_scale_click";
	public static final String apkInstall = "apk_install";
	/**
	 * Its value is a prefix of currentBookId's, so startsWith("current_book") matches both, while
	 * currentPressId shares only "current_".
	 */
	public static final String currentBook = "current_book";
	public static final String currentBookId = "current_book_id";
	public static final String currentPressId = "current_press_id";
	/**
	 * Seven values start with "read_setting_": speed, then read_count and repeat, each with 1, 2
	 * and 3. Unlike localPackageMissing2 or errorReport3, the digit here has underscores on both
	 * sides, as in "read_setting_read_count_1_click".
	 */
	public static final String readSettingSpeedClick = "read_setting_speed_click";
	public static final String readSettingReadCount1Click = "read_setting_read_count_1_click";
	public static final String readSettingReadCount2Click = "read_setting_read_count_2_click";
	public static final String readSettingReadCount3Click = "read_setting_read_count_3_click";
	public static final String readSettingRepeat1Click = "read_setting_repeat_1_click";
	public static final String readSettingRepeat2Click = "read_setting_repeat_2_click";
	public static final String readSettingRepeat3Click = "read_setting_repeat_3_click";

	/**
	 * Two read_mode_ values ending in _click. Their middles, "cizu_onli" and "word_cizu", must be
	 * used exactly as written.
	 */
	public static final String readModeCizuOnliClick = "read_mode_cizu_onli_click";
	public static final String readModeWordCizuClick = "read_mode_word_cizu_click";

	/** 错误收集key */
	public static final String errorReport3Key = "error_report_key";
}

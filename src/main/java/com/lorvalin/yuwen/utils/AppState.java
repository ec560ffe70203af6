/*
 * Holds app-wide state in static fields. The private fields are loaded lazily: each getter reads
 * settings, the book database or lesson history on first use and keeps the result until its setter
 * replaces it. Getters without a Context read through the static application field, so that field
 * must be assigned first. Nothing is synchronized.
 */
package com.lorvalin.yuwen.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lorvalin.yuwen.DictApplication;
import com.lorvalin.yuwen.db.book.BookDao;
import com.lorvalin.yuwen.db.book.BookDatabase;
import com.lorvalin.yuwen.entity.Kewen;
import com.lorvalin.yuwen.entity.UserInfoDetail;
import com.lorvalin.yuwen.provider.KewenHistoryTable;
import com.lorvalin.yuwen.provider.SettingTable;

import java.util.Map;

public class AppState {

  public static String token;
  public static DictApplication dictApplication;
  public static Application application;
  public static int fontSize;
  public static int versionCode;
  public static boolean isLoggedIn;
  public static String bookName;
  public static Map<Integer, Integer> indexMap;
  public static int currentIndex;
  private static BookDao.Book currentBook;
  private static Kewen currentKewen;
  private static String userId;
  private static UserInfoDetail userInfo;
  private static String rootPath;

  public static BookDao.Book getCurrentBook(Context context) {
    if(currentBook == null) {
      currentBook = new BookDao.Book();
      final int bookId = SettingTable.getCurrentBookId(context);
      // A null lookup leaves the field null, so the next call queries again.
      currentBook = BookDatabase.getInstance("").findBookDetail(bookId, 15L);
    }
    return currentBook;
  }

  public static String getUserId() {
    if(TextUtils.isEmpty(userId)) {
      // An empty result is not cached, so settings are read again on each call.
      userId = SettingTable.getKkssid(AppState.application);
    }
    return userId;
  }

  public static Kewen getCurrentKewen(Context context) {
    if(currentKewen == null) {
      // Takes the latest lesson for the current book's id, so it needs getCurrentBook to return a
      // book.
      currentKewen = KewenHistoryTable.getLatestKewen(context, getCurrentBook(context).id);
    }
    return currentKewen;
  }

  public static UserInfoDetail getUserInfo() {
    if(userInfo == null) {
      final String string = SettingTable.getInfo(AppState.application);
      if (!TextUtils.isEmpty(string)) {
        userInfo = new UserInfoDetail(string);
      }
    }
    return userInfo;
  }

  public static String getRootPath() {
    if(TextUtils.isEmpty(rootPath)) {
      // A stored path of /sdcard yields /sdcard/exampleapp/.
      rootPath = SettingTable.getSdcardPath(application) + "/exampleapp/";
    }
    return rootPath;
  }

  public static void setCurrentBook(BookDao.Book currentBook) {
    // Keeps only id, gradeId, pressId and term in a fresh Book, so the argument's other fields are
    // dropped and later edits to it don't reach the cached copy.
    AppState.currentBook = new BookDao.Book();
    AppState.currentBook.id = currentBook.id;
    AppState.currentBook.gradeId = currentBook.gradeId;
    AppState.currentBook.pressId = currentBook.pressId;
    AppState.currentBook.term = currentBook.term;
  }

  public static void setUserId(String userId) {
    AppState.userId = userId;
  }

  public static void setCurrentKewen(Kewen currentKewen) {
    AppState.currentKewen = currentKewen;
  }

  public static void setUserInfo(UserInfoDetail userInfo) {
    AppState.userInfo = userInfo;
  }

  public static void setRootPath(String rootPath) {
    AppState.rootPath = rootPath;
  }
}

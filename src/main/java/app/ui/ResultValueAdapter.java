/*
 * Bundles four small callbacks in one class, shared through three preset instances. A version
 * extractor reads the target SDK, an activity-result callback marks notifications as enabled, a
 * cursor function advances one row, and a JSON object parser delegates to JsonParser.
 */
package app.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.util.JsonReader;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.overlay.AppState;


import java.io.IOException;

import jsonparse.JsonParser;
import sqlite.SqliteHelper;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class ResultValueAdapter implements ActivityResultCallback, LibraryVersionComponent.VersionExtractor, SqliteHelper.Function, JsonParser.ObjectParser {
    public static final ResultValueAdapter FIRST = new ResultValueAdapter(0);
    public static final ResultValueAdapter SECOND = new ResultValueAdapter(1);
    public static final ResultValueAdapter THIRD = new ResultValueAdapter(2);

    @Override
    public String extract(Object obj) {
        ApplicationInfo applicationInfo = ((Context) obj).getApplicationInfo();
        // For example, a target SDK of 34 yields "34", and a null ApplicationInfo yields an empty
        // string.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        // The result code is not inspected, so the shared flag is set after any result.
        AppState.notificationsEnabled = true;
    }

    public ResultValueAdapter(int i) {}

    @Override
    public Object apply(Object obj) {
        // Boxed to fit the generic function. The result is true when the cursor lands on a row and
        // false once it moves past the last one.
        return Boolean.valueOf(((Cursor) obj).moveToNext());
    }

    @Override
    public Object readJson(JsonReader jsonReader) throws IOException {
        return JsonParser.parse(jsonReader);
    }
}

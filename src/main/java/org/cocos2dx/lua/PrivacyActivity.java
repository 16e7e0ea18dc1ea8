/*
 * Shows the privacy text from an asset file in a non-cancelable dialog and records the user's
 * choice. Agreeing stores the AGREE flag in the "file" preferences, which the splash screen reads
 * to skip this screen later, and then opens AppActivity. Declining ends the process. The asset is
 * read in full as UTF-8 text before the dialog is built.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zhaolu.games.ftg.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class PrivacyActivity extends Activity {
    /**
     * Set by showPrivacy during onCreate; onClickAgree dismisses it, so it must exist before that
     * handler runs.
     */
    Dialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除状态栏
        // Must come before setContentView, because Android refuses window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        setContentView(R.layout.privacy);
        showPrivacy("privacy.txt");
    }

    public void onClickAgree(View view){
        dialog.dismiss();
        SharedPreferences preferences = getSharedPreferences("file", Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, but later reads of the same preferences see the
        // new value at once.
        preferences.edit().putBoolean("AGREE",true).apply();
        Intent intent = new Intent(PrivacyActivity.this, AppActivity.class);
        startActivity(intent);
        // finish() removes this screen, so Back from AppActivity does not return to it.
        finish();
    }
    public void onClickDisagree(View view){
        // Ends the process without writing the flag, so the splash screen routes here again on the
        // next launch.
        System.exit(0);
    }

    public void showPrivacy(String fileName) {
        String privacyText= initAssets(fileName);
        View view= LayoutInflater.from(this).inflate(R.layout.dialog_privacy_show, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText("薇薇安和骑士隐私政策");
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(privacyText);
        dialog = new Dialog(this, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        dialog.show();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Half the screen width and two thirds of its height; for example, a 1920x1080 display
        // gives 960x720.
        params.width = dm.widthPixels * 1 / 2;
        params.height = dm.heightPixels * 2 / 3;
        // Non-cancelable, so Back or an outside touch cannot close the dialog without a choice.
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    //读取assets目录下的文件
    public String initAssets(String fileName) {
        String result = null;
        InputStream is = null;
        try {
            is = getAssets().open(fileName);
            // If the asset cannot be opened, the trace is printed and null is returned. getString
            // handles its own read errors, and its reader only wraps is, so closing is frees both.
            result = getString(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    //读取输入流中的字符串
    public static String getString(InputStream is) {
        StringBuffer sb = null;
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(is, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader br = new BufferedReader(isr);
        String line = "";
        sb = new StringBuffer("");
        try {
            // Each line gets a "\n" appended, so all line endings become "\n" and non-empty text
            // always ends with one; an empty file yields "".
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}

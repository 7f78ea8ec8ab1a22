/*
 * Lets the user pick the app's language from a fixed list of seven. init fills languages, marks
 * the saved code (or "en") as chosen and hands the list to LanguageAdapter, which reads languages
 * and selectedIndex from this activity on every bind. Each row gets listeners built from the
 * adapter, its position and its language. Done calls applyLanguage, which acts only on
 * selectedLanguage and then decides, from fromSplash and the permission check, whether to start
 * another screen before finishing.
 */
package com.lanbetec.newgallery;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbetec.base.BaseActivity;
import com.lanbetec.model.AppLanguages;

import app.listeners.LanguageCheckListener;
import app.listeners.LanguageSelectListener;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Locale;

import photography.hdphotogallery.albummaker.R;

/**
 * Language choice. Done saves the chosen code under "languageToLoad" and applies it. Opened from
 * the consent flow (extra from=splash) it then goes on as the splash would: to the main screen
 * when the permissions are granted, else to the permission screen. Opened from Settings it returns.
 */
public class LanguageActivity extends BaseActivity {

    /**
     * Row order here is the adapter's position order, so selectedIndex indexes this list; it is
     * filled in init before the adapter is attached.
     */
    public ArrayList<AppLanguages> languages = new ArrayList<>();
    /**
     * Row of the chosen language, -1 when none is chosen.
     */
    public int selectedIndex = -1;
    /**
     * Stays null when the saved code matches no row; applyLanguage then saves and applies nothing.
     */
    public AppLanguages selectedLanguage;
    public boolean fromSplash;

    @Override
    public int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Calling equals on the literal keeps a missing "from" extra (null) from throwing; any
        // value other than "splash" counts as opened from Settings.
        fromSplash = "splash".equals(getIntent().getStringExtra("from"));
        ((TextView) findViewById(R.id.mTxtName)).setText(getString(R.string.language));
        languages.add(new AppLanguages(getString(R.string.lang_english), R.drawable.ic_flag, "en"));
        languages.add(new AppLanguages(getString(R.string.lang_hindi), R.drawable.ic_flag, "hi"));
        languages.add(new AppLanguages(getString(R.string.lang_afrikaans), R.drawable.ic_flag, "af"));
        languages.add(new AppLanguages(getString(R.string.lang_portuguese), R.drawable.ic_flag, "pt"));
        languages.add(new AppLanguages(getString(R.string.lang_spanish), R.drawable.ic_flag, "es"));
        languages.add(new AppLanguages(getString(R.string.lang_french), R.drawable.ic_flag, "fr"));
        languages.add(new AppLanguages(getString(R.string.lang_arabic), R.drawable.ic_flag, "ar"));

        // The saved language is shown as chosen; with none saved, English.
        String saved = prefs.preferences.getString("languageToLoad", "");
        // No break, but the codes are distinct, so at most one row matches. A saved "de", for
        // example, matches none: selectedIndex stays -1 and no box is checked.
        for (int i = 0; i < languages.size(); i++) {
            if (languages.get(i).getCode().equals(AppUtils.isNullOrEmpty(saved) ? "en" : saved)) {
                selectedIndex = i;
                selectedLanguage = languages.get(i);
            }
        }

        RecyclerView recyclerView = findViewById(R.id.rvLanguages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Attached after the list is filled, so the first layout already binds all seven rows.
        recyclerView.setAdapter(new LanguageAdapter(this));

        findViewById(R.id.mIvBack).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.mIvDone).setOnClickListener(v -> applyLanguage());
    }

    /**
     * Saves and applies the chosen language, then goes on (from the consent flow) or returns.
     */
    public void applyLanguage() {
        if (selectedLanguage != null) {
            // commit writes synchronously, so the code is stored before this screen finishes or
            // the task is cleared.
            prefs.editor.putString("languageToLoad", selectedLanguage.getCode());
            prefs.editor.commit();
            Locale locale = new Locale(selectedLanguage.getCode());
            AppUtils.setAppLocale(locale, getApplicationContext());
            AppUtils.setAppLocale(locale, this);
        }
        if (fromSplash) {
            Intent intent = new Intent(this, hasPermissions() ? MainActivity.class : PermissionActivity.class);
            // NEW_TASK with CLEAR_TASK drops the existing task, so Back from the next screen does
            // not return here or to the consent flow.
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
        // Runs on both paths; from Settings this alone returns to the previous screen.
        finish();
    }

    /**
     * The same permissions per API level as the splash screen checks.
     */
    public boolean hasPermissions() {
        String[] permissions;
        // API 33 and up asks for camera, the three READ_MEDIA_* permissions and notifications; API
        // 30 to 32 asks for storage read and camera; older levels also ask for storage write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = new String[]{"android.permission.CAMERA", "android.permission.READ_MEDIA_AUDIO",
                    "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES",
                    "android.permission.POST_NOTIFICATIONS"};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        } else {
            permissions = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE"};
        }
        for (String permission : permissions) {
            // 0 is PackageManager.PERMISSION_GRANTED; the first permission not granted ends the
            // check with false.
            if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * One row per language: flag, name and a check box showing the chosen one.
     */
    public static class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {
        public final LanguageActivity languageActivity;

        public LanguageAdapter(LanguageActivity languageActivity) {
            this.languageActivity = languageActivity;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            AppLanguages language = languageActivity.languages.get(position);
            holder.flag.setImageResource(language.getFlag());
            holder.name.setText(language.getLangName());
            // The box is recomputed from selectedIndex on every bind, so a rebind shows the
            // current choice; with -1 no row is checked.
            holder.checkBox.setChecked(position == languageActivity.selectedIndex);
            // New listeners are made on each bind, so a recycled holder never keeps the position
            // or language of the row it showed before.
            holder.checkBox.setOnClickListener(new LanguageCheckListener(this, holder, position, language));
            holder.itemView.setOnClickListener(new LanguageSelectListener(this, position, language));
        }

        @Override
        public int getItemCount() {
            // The count is read live from the activity's list, so rows appear only for languages
            // added before the adapter binds.
            return languageActivity.languages.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final ImageView flag;
            public final TextView name;
            public final CheckBox checkBox;

            public ViewHolder(View itemView) {
                super(itemView);
                // These ids come from item_language; a row layout lacking one leaves that field
                // null and binding it throws.
                flag = itemView.findViewById(R.id.iv_flag);
                name = itemView.findViewById(R.id.tv_language);
                checkBox = itemView.findViewById(R.id.checkBox);
            }
        }
    }
}

/*
 * Gathers the files of two folders on external storage and sorts them by name. Each file becomes a
 * FileBean whose day comes from the start of its name, and the list goes to a LocalFileAdapter in
 * a sticky-header grid.
 */
package com.example.administrator.kuruibao.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.example.administrator.kuruibao.R;
import com.example.administrator.kuruibao.adapter.LocalFileAdapter;
import com.example.administrator.kuruibao.bean.FileBean;
import com.example.administrator.kuruibao.utils.GetFileUtils;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The recorder's videos (AAA) and pictures (BBB) saved on the phone, grouped by the day their
 * names start with (yyyyMMdd).
 */
public class LocalVideo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.local_video);
        List<File> files = new ArrayList<>();
        for (String dir : new String[]{"/AAA/", "/BBB/"}) {
            File[] list = new File(Environment.getExternalStorageDirectory() + dir).listFiles();
            // listFiles gives null for a folder that is missing or unreadable, so that folder is
            // skipped instead of failing.
            if (list != null) {
                files.addAll(Arrays.asList(list));
            }
        }
        // Sorting by name orders the files by their leading yyyyMMdd day, so files of one day sit
        // together. Videos and pictures from the same day end up mixed together in name order.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getName().compareTo(b.getName());
            }
        });
        List<FileBean> beans = new ArrayList<>();
        for (File file : files) {
            String name = file.getName();
            // A name of at least eight characters has its first eight split 4-2-2 into yyyy-MM-dd.
            // A shorter name is kept whole, and dateToLong returns 0 for text it cannot parse as a
            // day.
            String date = name.length() >= 8 ? name.substring(0, 4) + "-" + name.substring(4, 6) + "-" + name.substring(6, 8) : name;
            beans.add(new FileBean(file.getPath(), date, GetFileUtils.dateToLong(date)));
        }
        ((StickyGridHeadersGridView) findViewById(R.id.local_grid)).setAdapter(new LocalFileAdapter(beans, this));
        findViewById(R.id.add_rl_fh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}

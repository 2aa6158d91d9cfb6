package com.privetia.senior.sjb;

import android.widget.ListView;

import com.privetia.senior.book.UnitBookActivity;
import com.privetia.senior.common.AppConstants;
import com.privetia.senior.common.AppSettings;
import com.hsdu.idos.R;

/**
 * The lesson list of a 苏教版 book: UnitBookActivity's screen, opening and downloads, over this
 * edition's titles, raw files, sizes and folder. YjbUnitBookActivity sets its own in their place.
 */
public class SjbUnitBookActivity extends UnitBookActivity {
    /** Expected download size per book and lesson, 0 = text only (no tag); also the fileSizes. */
    protected int[][] unitTagFlags = { { 1102413, 0 }, { 1253322, 0 }, { 987654, 0 }, { 1320001, 0 }, { 1150000, 0 } };
    protected int[] titleIds = { R.array.sjb_titles0, R.array.sjb_titles1, R.array.sjb_titles2,
            R.array.sjb_titles3, R.array.sjb_titles4 };
    // raw files of a book are consecutive, starting at its first lesson
    protected int[] wordRawIds = { R.raw.sjb_book00_00, R.raw.sjb_book01_00, R.raw.sjb_book02_00,
            R.raw.sjb_book03_00, R.raw.sjb_book04_00 };
    protected int[] explainRawIds = { R.raw.sjb_explain00_00, R.raw.sjb_explain01_00,
            R.raw.sjb_explain02_00, R.raw.sjb_explain03_00, R.raw.sjb_explain04_00 };
    protected String booksPath = AppConstants.booksSjbDir;
    protected String remoteDir = "/sjb/term";
    int bookIndex, lineBackgroundRes;
    private UnitBookAdapter adapter;

    @Override
    public void initViews() {
        super.initViews();
        bookIndex = unitIndex;
        lineBackgroundRes = lineDrawableRes;
        basePath = booksPath;
        termDir = remoteDir;
        fileSizes = unitTagFlags;
        termWordCounts = new int[titleIds.length];
        downloadedFlags = new int[titleIds.length][];
        for (int i = 0; i < titleIds.length; i++) {
            termWordCounts[i] = getUnitTitles(i).length;
            downloadedFlags[i] = new int[termWordCounts[i]]; // no practice for this edition
        }
        adapter = new UnitBookAdapter(this);
        ListView listView = (ListView) findViewById(R.id.unit_listview);
        listView.setAdapter(adapter);
        listView.setSelection(AppSettings.getUnitListPosition(activityContext, unitIndex));
    }

    @Override
    public String[] getUnitTitles(int termid) {
        return getResources().getStringArray(titleIds[termid]);
    }

    @Override
    public int getWordRawId(int wordIndex) {
        return wordRawIds[unitIndex] + wordIndex;
    }

    @Override
    public int getExplainRawId(int wordIndex) {
        return explainRawIds[unitIndex] + wordIndex;
    }

    @Override
    public void refreshList() {
        super.refreshList();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshAll() {
        super.refreshAll();
        adapter.notifyDataSetChanged();
    }

    /** The mark on the right: the lesson is on the device. */
    boolean isCurrentUnit(int book, int i) {
        return isWordDownloaded(book, i);
    }
}

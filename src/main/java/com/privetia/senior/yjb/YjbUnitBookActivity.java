/*
 * Fills the inherited arrays in the constructor with this edition's five books: for each book one
 * pair of tag flags, a title array, and the raw ids of its first lesson text and explanation.
 */
package com.privetia.senior.yjb;

import com.privetia.senior.common.AppConstants;
import com.privetia.senior.sjb.SjbUnitBookActivity;
import com.hsdu.idos.R;

/** The lesson list of a 粤教版 book: the 苏教版 screen over this edition's data and folder. */
public class YjbUnitBookActivity extends SjbUnitBookActivity {
    public YjbUnitBookActivity() {
        unitTagFlags = new int[][] { { 1210332, 0 }, { 1093221, 0 }, { 1345120, 0 }, { 998877, 0 }, { 1122334, 0 } };
        titleIds = new int[] { R.array.yjb_titles0, R.array.yjb_titles1, R.array.yjb_titles2,
                R.array.yjb_titles3, R.array.yjb_titles4 };
        wordRawIds = new int[] { R.raw.yjb_book00_00, R.raw.yjb_book01_00, R.raw.yjb_book02_00,
                R.raw.yjb_book03_00, R.raw.yjb_book04_00 };
        explainRawIds = new int[] { R.raw.yjb_explain00_00, R.raw.yjb_explain01_00,
                R.raw.yjb_explain02_00, R.raw.yjb_explain03_00, R.raw.yjb_explain04_00 };
        // Local files go to the 粤教版 books folder and downloads come from /yjb/term, as in the
        // tests' yjb/term1/unit0.mp3.
        booksPath = AppConstants.booksYjbDir;
        remoteDir = "/yjb/term";
    }
}

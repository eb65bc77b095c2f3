/*
 * Splits a UTF-8 text file into pages of up to 800 chars, handed out five at a time. hasMore and
 * the open reader are the only state, so calls must run in order, and a() stops all further
 * reading.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.qg;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a txt file page by page: c() returns the next batch of pages, b() tells whether text is
 * left, a() closes the file.
 */
public class b {
    private static final int PAGE_CHARS = 800;
    private static final int PAGES_PER_BATCH = 5;

    private BufferedReader reader;
    private boolean hasMore = true;

    /**
     * If the file can't be opened, reader stays null and hasMore false, so c() returns an empty
     * list without touching reader.
     */
    public b(String filePath) {
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath), StandardCharsets.UTF_8));
        } catch (IOException e) {
            hasMore = false;
        }
    }

    public List<String> c() {
        List<String> pages = new ArrayList<>();
        char[] buf = new char[PAGE_CHARS];
        while (hasMore && pages.size() < PAGES_PER_BATCH) {
            try {
                int len = 0;
                int n;
                // read may return fewer chars than asked, so this loop keeps filling until 800
                // chars or end of file.
                while (len < PAGE_CHARS && (n = reader.read(buf, len, PAGE_CHARS - len)) != -1) {
                    len += n;
                }
                // A short page means end of file: 2000 chars give pages of 800, 800 and 400 in one
                // call, with hasMore then false. With exactly 4000 chars, c() returns five full
                // pages, b() stays true, and the next c() returns an empty list and clears it.
                if (len < PAGE_CHARS) {
                    hasMore = false;
                }
                // A read that hit end of file at once adds no empty page.
                if (len > 0) {
                    pages.add(new String(buf, 0, len));
                }
            } catch (IOException e) {
                // A read error ends the file for good; pages already taken in this call are still
                // returned.
                hasMore = false;
            }
        }
        return pages;
    }

    public boolean b() {
        return hasMore;
    }

    public void a() {
        // Cleared first, so c() returns an empty list afterwards instead of reading a closed
        // reader.
        hasMore = false;
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException ignored) {
            }
        }
    }
}

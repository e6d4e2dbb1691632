/*
 * Checks the app's ActiveAndroid storage directly, without opening any screen. The first check is
 * that starting the application creates exactly the expected tables. The rest show each DAO
 * saving, listing, finding and deleting rows by its key. Delete methods are shown to drop every
 * row with the given key, duplicates included, and bulkInsert is shown to keep either all of its
 * rows or none.
 */
package com.velradex.velradex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.velradex.velradex.DB.DesktopFolderAppDAO;
import com.velradex.velradex.DB.FilesPathDAO;
import com.velradex.velradex.DB.FilesPathTable;
import com.velradex.velradex.DB.HiddenAppPackageDAO;
import com.velradex.velradex.DB.HiddenAppPackageTable;
import com.velradex.velradex.DB.RecentAppPackageDAO;
import com.velradex.velradex.DB.RecentAppPackageTable;
import com.velradex.velradex.DB.ResponsesDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void appStartOpensEveryRegisteredTableAndSharesVolley() {
        FileExplorerApp app = FileExplorerApp.getInstance();
        // getInstance returns the same application object Robolectric created, so the tables below
        // were opened by its startup.
        assertSame(RuntimeEnvironment.getApplication(), app);
        List<String> tables = new ArrayList<>();
        // SQLite and Android create sqlite_sequence and android_metadata themselves, so excluding
        // them leaves only the registered tables, sorted by name for a stable comparison.
        try (Cursor cursor = ActiveAndroid.getDatabase().rawQuery(
                "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('sqlite_sequence', 'android_metadata') ORDER BY name", null)) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        assertEquals(Arrays.asList("AppInfo", "FilesPath", "FolderAppInfo", "HiddenAppsInfo", "RecentAppInfo",
                "ResponsesInfo", "StartMenuAppInfo", "StartMenuAppsSection", "StartMenuPlaySection", "TaskBarAppInfo",
                "ThemeInfo", "WidgetIds"), tables);
        // Repeated calls return the same instance, so image loading and requests share one loader
        // and one queue.
        assertSame(app.getImageLoader(), app.getImageLoader());
        assertSame(app.getRequestQueue(), app.getRequestQueue());
    }

    @Test
    public void filesPathsComeByNameAndDeleteByPath() {
        FilesPathDAO dao = new FilesPathDAO();
        dao.save("b", "/one");
        dao.save("B", "/two");
        dao.save("a", "/one");
        dao.save("c", "/three");
        // Both rows with path /one are removed whatever their names, leaving B/two and c/three.
        dao.deleteItem("/one");
        List<String> names = new ArrayList<>();
        for (FilesPathTable row : dao.getAll()) {
            names.add(row.name + row.path);
        }
        assertEquals(Arrays.asList("B/two", "c/three"), names);
    }

    @Test
    public void recentAppsComeByPositionDescending() {
        RecentAppPackageDAO dao = new RecentAppPackageDAO();
        // The third argument is read back as infoName and the last as position.
        dao.save("One", "p.one", "p.one.Main", true, 1);
        dao.save("Three", "p.three", "p.three.Main", true, 3);
        dao.save("Two", "p.two", "p.two.Main", false, 2);
        dao.save("Again", "p.again", "p.again.Main", true, 2);
        // Removes both rows at position 2 (Two and Again); the remaining rows come highest
        // position first, 3 then 1.
        dao.deleteItem(2);
        List<RecentAppPackageTable> rows = dao.getAll();
        assertEquals(2, rows.size());
        assertEquals("p.three", rows.get(0).pkg);
        assertEquals(1, rows.get(1).position);
        assertEquals("p.one.Main", rows.get(1).infoName);
    }

    @Test
    public void deleteItemRemovesEveryRowOfThatKeyOnly() {
        HiddenAppPackageDAO hidden = new HiddenAppPackageDAO();
        hidden.save("Mail", "p.mail");
        // Saving the same package twice stores two rows, and deleteItem removes both.
        hidden.save("Mail", "p.mail");
        hidden.save("Maps", "p.maps");
        hidden.deleteItem("p.mail");
        List<HiddenAppPackageTable> rows = hidden.getAll();
        assertEquals(1, rows.size());
        assertEquals("p.maps", rows.get(0).pkg);

        DesktopFolderAppDAO folders = new DesktopFolderAppDAO();
        folders.save("Work", "Mail", true, "p.mail", "p.mail.Main", false);
        folders.save("Home", "Mail", true, "p.mail", "p.mail.Main", false);
        folders.save("Home", "Maps", true, "p.maps", "p.maps.Main", true);
        // p.mail is in two folders, and both of its rows go, leaving the Maps row, which reads
        // back isHidden true.
        folders.deleteItem("p.mail");
        assertEquals(1, folders.getAll().size());
        assertEquals(true, folders.getAll().get(0).isHidden);
    }

    @Test
    public void responsesAreFoundByName() {
        ResponsesDAO dao = new ResponsesDAO();
        // getItem gives null for a name that was never saved.
        assertNull(dao.getItem("weather"));
        dao.save("weather", "{}", "http://x.example/");
        // The two-argument save stores no url, so the url reads back as null.
        dao.save("themes", "[]");
        assertEquals("{}", dao.getItem("weather").response);
        assertNull(dao.getItem("themes").url);
        dao.deleteItem("weather");
        assertNull(dao.getItem("weather"));
        assertEquals(1, dao.getAll().size());
    }

    @Test
    public void bulkInsertThatFailsPartWayKeepsNone() {
        FilesPathTable row = new FilesPathTable();
        row.setFilePath("a", "/a");
        FilesPathDAO dao = new FilesPathDAO();
        try {
            // The null third element throws partway through; the two rows already inserted are
            // rolled back, so the table stays empty.
            dao.bulkInsert(Arrays.asList(row, row, null));
            fail();
        } catch (NullPointerException expected) {
            assertEquals(0, dao.getAll().size());
        }
        // The same row object given twice still yields two rows.
        dao.bulkInsert(Arrays.asList(row, row));
        assertEquals(2, dao.getAll().size());
    }
}

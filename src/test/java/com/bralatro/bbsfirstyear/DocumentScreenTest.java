/*
 * Runs every screen listed in NODES under Robolectric against a loopback HTTPS server. startServer
 * creates a throwaway key pair with the JDK keytool and uses one keystore for both key and trust
 * managers. It installs that context as the default for HttpsURLConnection, so the screens accept
 * the server. Each test writes the node tree with database(), opens screens through open() or
 * start(), and uses the server's request count to prove how many downloads ran.
 */
package com.bralatro.bbsfirstyear;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Job 4: each document screen reads the link at its database node, downloads it over HTTPS and
 * hands the stream to its PDFView. A local HTTPS server with a self-signed certificate serves the
 * documents, and a JSON file the test writes stands for the database.
 */
@RunWith(RobolectricTestRunner.class)
public class DocumentScreenTest {
    /**
     * Pairs each screen class with the node it must read. The node is not always derived from the
     * class name: English_Old_Questions reads english_old_questions_text, and English_Annoucement
     * reads english_announcement.
     */
    private static final Object[][] NODES = {
            {Account_Chapter_Five.class, "account_chapter_five"},
            {Account_Chapter_Four.class, "account_chapter_four"},
            {Account_Chapter_One.class, "account_chapter_one"},
            {Account_Chapter_Seven.class, "account_chapter_seven"},
            {Account_Chapter_Six.class, "account_chapter_six"},
            {Account_Chapter_Three.class, "account_chapter_three"},
            {Account_Chapter_Two.class, "account_chapter_two"},
            {Account_Old_Questions.class, "account_old_questions"},
            {Account_Practice_Questions.class, "account_practice_questions"},
            {Account_References.class, "account_references"},
            {Economics_Announcement.class, "economics_announcement"},
            {Economics_Notes.class, "economics_notes"},
            {Economics_Old_Questions.class, "economics_old_questions"},
            {Economics_Practice_Questions.class, "economics_practice_questions"},
            {Economics_References.class, "economics_references"},
            {Economics_Slides.class, "economics_slides"},
            {Economics_Syllabus.class, "economics_syllabus"},
            {Economics_TipsandTricks.class, "economics_tipsandtricks"},
            {English_Annoucement.class, "english_announcement"},
            {English_Chapter_Four.class, "english_chapter_four"},
            {English_Chapter_One.class, "english_chapter_one"},
            {English_Chapter_Three.class, "english_chapter_three"},
            {English_Chapter_Two.class, "english_chapter_two"},
            {English_Old_Questions.class, "english_old_questions_text"},
            {English_Practice_Questions.class, "english_practice_questions"},
            {English_References.class, "english_references"},
            {English_Slides.class, "english_slides"},
            {English_Syllabus.class, "english_syllabus"},
            {English_TipsandTricks.class, "english_tipsandtricks"},
            {Pom_Announcement.class, "pom_announcement"},
            {Pom_Chapter_Eight.class, "pom_chapter_eight"},
            {Pom_Chapter_Eleven.class, "pom_chapter_eleven"},
            {Pom_Chapter_Five.class, "pom_chapter_five"},
            {Pom_Chapter_Four.class, "pom_chapter_four"},
            {Pom_Chapter_Nine.class, "pom_chapter_nine"},
            {Pom_Chapter_One.class, "pom_chapter_one"},
            {Pom_Chapter_Seven.class, "pom_chapter_seven"},
            {Pom_Chapter_Six.class, "pom_chapter_six"},
            {Pom_Chapter_Ten.class, "pom_chapter_ten"},
            {Pom_Chapter_Three.class, "pom_chapter_three"},
            {Pom_Chapter_Twelve.class, "pom_chapter_twelve"},
            {Pom_Chapter_Two.class, "pom_chapter_two"},
            {Pom_Old_Questions.class, "pom_old_questions"},
            {Pom_Practice_Questions.class, "pom_practice_questions"},
            {Pom_References.class, "pom_references"},
            {Pom_Slides.class, "pom_slides"},
            {Pom_Syllabus.class, "pom_syllabus"},
            {Pom_TipsandTricks.class, "pom_tipsandtricks"},
            {Statistics_Chapter_Eight.class, "statistics_chapter_eight"},
            {Statistics_Chapter_Eleven.class, "statistics_chapter_eleven"},
            {Statistics_Chapter_Five.class, "statistics_chapter_five"},
            {Statistics_Chapter_Four.class, "statistics_chapter_four"},
            {Statistics_Chapter_Nine.class, "statistics_chapter_nine"},
            {Statistics_Chapter_One.class, "statistics_chapter_one"},
            {Statistics_Chapter_Seven.class, "statistics_chapter_seven"},
            {Statistics_Chapter_Six.class, "statistics_chapter_six"},
            {Statistics_Chapter_Ten.class, "statistics_chapter_ten"},
            {Statistics_Chapter_Thirteen.class, "statistics_chapter_thirteen"},
            {Statistics_Chapter_Three.class, "statistics_chapter_three"},
            {Statistics_Chapter_Twelve.class, "statistics_chapter_twelve"},
            {Statistics_Chapter_Two.class, "statistics_chapter_two"},
            {Statistics_Old_Questions.class, "statistics_old_questions"},
            {Statistics_Practice_Questions.class, "statistics_practice_questions"},
            {Statistics_References.class, "statistics_references"},
    };

    private HttpsServer server;
    /**
     * Incremented on the server's handler thread and read by the test thread, hence atomic; it
     * starts from zero in each test because JUnit makes a new instance per test.
     */
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * A fresh temporary directory per test, holding the keystore and the database file.
     */
    private Path dir;

    @Before
    public void startServer() throws Exception {
        dir = Files.createTempDirectory("documents");
        Path store = dir.resolve("server.p12");
        char[] password = "changeit".toCharArray();
        Process keytool = new ProcessBuilder(
                Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048",
                "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "2",
                "-storetype", "PKCS12", "-keystore", store.toString(),
                "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
        // A non-zero exit means there is no keystore, so the test stops here instead of failing
        // later in KeyStore.load.
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store.toFile())) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The keystore doubles as the trust store, so this JVM's client side trusts the
        // self-signed certificate.
        trustManagers.init(keys);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
        // This is a process-wide default, so the screens' HttpsURLConnection calls pick up this
        // factory and accept the server's certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());

        // Port 0 lets the system choose a free port, which link() reads back.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            String path = exchange.getRequestURI().getPath();
            byte[] body = document(path.substring(1));
            // Any path starting with /gone answers 404 but still sends a body, so only the status
            // code marks the failure.
            exchange.sendResponseHeaders(path.startsWith("/gone") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Clears the database file path so that it does not carry over into the next test.
        System.clearProperty("firebase.database.file");
    }

    private static byte[] document(String name) {
        // For example, document("a.pdf") gives the bytes of "%PDF-1.4 a.pdf", so each screen's
        // loaded bytes show which file it fetched.
        return ("%PDF-1.4 " + name).getBytes(StandardCharsets.UTF_8);
    }

    private String link(String name) {
        return "https://localhost:" + server.getAddress().getPort() + "/" + name;
    }

    private void database(JSONObject tree) throws Exception {
        Path file = dir.resolve("database.json");
        // Each call replaces the whole file, so a node left out of the JSON reads as missing.
        Files.write(file, tree.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", file.toString());
    }

    /** Opens the screen and waits until its dialog closes. */
    private Activity open(Class<? extends Activity> screen) throws Exception {
        return start(screen).get();
    }

    private ActivityController<? extends Activity> start(Class<? extends Activity> screen) throws Exception {
        // setup() drives the activity through create, start and resume to visible, so the listener
        // is attached and the dialog shown before this returns.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The title check ties the latest dialog to the screen's loading dialog.
        assertEquals("Loading...", shadowOf(dialog).getTitle().toString());
        // A closed dialog means a download result or a cancelled read has come back.
        Screens.waitUntil(() -> !dialog.isShowing());
        // Returns the controller rather than the activity, so a test can later drive pause, stop
        // and destroy.
        return controller;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void everyScreenShowsTheDocumentLinkedAtItsNode() throws Exception {
        JSONObject tree = new JSONObject();
        for (Object[] row : NODES) {
            // Each node links to its own name, for example pom_syllabus to pom_syllabus.pdf, so a
            // screen that read the wrong node fails the checks below.
            tree.put((String) row[1], link(row[1] + ".pdf"));
        }
        database(tree);
        for (Object[] row : NODES) {
            Activity activity = open((Class<? extends Activity>) row[0]);
            String name = row[1] + ".pdf";
            assertEquals(link(name), Screens.find(activity, TextView.class).getText().toString());
            // The PDF bytes must exactly match the document served for this node's name.
            assertArrayEquals(document(name), Screens.find(activity, PDFView.class).getDocument());
        }
        // One request per screen, so no screen downloaded twice for the one value it received.
        assertEquals(NODES.length, requests.get());
    }

    @Test
    public void anOpenScreenShowsTheDocumentItsNodeIsChangedTo() throws Exception {
        database(new JSONObject().put("pom_syllabus", link("a.pdf")));
        Activity activity = open(Pom_Syllabus.class);
        // Lets the first download settle before the node changes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Rewrites the same node with a new link, which the open screen's listener must pick up.
        database(new JSONObject().put("pom_syllabus", link("b.pdf")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PDFView pdf = Screens.find(activity, PDFView.class);
        // Polls, because the second download finishes on a background thread.
        Screens.waitUntil(() -> Arrays.equals(document("b.pdf"), pdf.getDocument()));
        assertEquals(link("b.pdf"), Screens.find(activity, TextView.class).getText().toString());
        // Downloads run one after another, so an extra one for the unchanged file would count here.
        assertEquals(2, requests.get());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aClosedScreenNoLongerFollowsItsNode() throws Exception {
        JSONObject tree = new JSONObject();
        for (Object[] row : NODES) {
            tree.put((String) row[1], link(row[1] + ".pdf"));
        }
        database(tree);
        List<TextView> texts = new ArrayList<>();
        for (Object[] row : NODES) {
            ActivityController<? extends Activity> controller = start((Class<? extends Activity>) row[0]);
            texts.add(Screens.find(controller.get(), TextView.class));
            // Destroying runs onDestroy, which must detach the listener before the nodes change
            // below.
            controller.pause().stop().destroy();
        }
        for (Object[] row : NODES) {
            tree.put((String) row[1], link(row[1] + "-new.pdf"));
        }
        database(tree);
        // Gives any listener still attached a second to react to the rewritten file.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 0; i < NODES.length; i++) {
            // Each text still shows its first link, so no destroyed screen saw the -new value.
            assertEquals(link(NODES[i][1] + ".pdf"), texts.get(i).getText().toString());
        }
        // The count stays at one per screen, so none of the new links was fetched.
        assertEquals(NODES.length, requests.get());
    }

    @Test
    public void aNodeWithNoLinkDownloadsNothing() throws Exception {
        // Only another node holds a link, so account_chapter_one is missing.
        database(new JSONObject().put("account_chapter_two", link("other.pdf")));
        Activity activity = open(Account_Chapter_One.class);
        // A missing value shows as empty text and yields no PDF.
        assertEquals("", Screens.find(activity, TextView.class).getText().toString());
        assertNull(Screens.find(activity, PDFView.class).getDocument());
        // Zero requests proves that the empty link never reached the server.
        assertEquals(0, requests.get());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aLinkAnsweredWithoutStatus200GivesNoDocumentAndSaysSo() throws Exception {
        JSONObject tree = new JSONObject();
        for (Object[] row : NODES) {
            // Every link starts with gone-, so the server answers 404 to each.
            tree.put((String) row[1], link("gone-" + row[1] + ".pdf"));
        }
        database(tree);
        for (Object[] row : NODES) {
            // The toast count is read before opening, so exactly one new toast can be asserted per
            // screen.
            int toasts = ShadowToast.shownToastCount();
            Activity activity = open((Class<? extends Activity>) row[0]);
            assertEquals(link("gone-" + row[1] + ".pdf"), Screens.find(activity, TextView.class).getText().toString());
            assertNull(Screens.find(activity, PDFView.class).getDocument());
            // On failure, the message names the screen class that showed no toast.
            assertEquals(row[0] + " said nothing", toasts + 1, ShadowToast.shownToastCount());
            assertEquals("Couldn't get book content", ShadowToast.getTextOfLatestToast());
        }
        // Each 404 still counts as a request, which proves the screens did try to download.
        assertEquals(NODES.length, requests.get());
    }
}

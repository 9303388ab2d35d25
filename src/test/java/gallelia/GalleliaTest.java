/*
 * Tests gallelia_2.main end to end: each test writes an interaction file and a names file into a
 * temporary folder, then runs main with a density and a size threshold and compares the text it
 * wrote. A handler is attached to the class's logger before each test and removed after it; it
 * collects SEVERE records so tests can check error messages.
 */
package gallelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GalleliaTest {

    /** A dense group A-D (weights 0.9) joined to a dense group E-G by the weak interaction 4-5. */
    private static final String TWO_GROUPS = "7\n1 2 0.9\n1 3 0.9\n1 4 0.9\n2 3 0.9\n2 4 0.9\n3 4 0.9\n"
            + "4 5 0.1\n5 6 0.9\n5 7 0.9\n6 7 0.9\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Logger.getLogger returns the shared logger registered under this name, so records main logs
     * there reach the handler below.
     */
    private final Logger logger = Logger.getLogger(gallelia_2.class.getName());
    private final List<LogRecord> severe = new ArrayList<LogRecord>();
    private final Handler handler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            // Only SEVERE records are kept, so severe.get(0) is the first error of the current
            // test.
            if (record.getLevel() == Level.SEVERE) {
                severe.add(record);
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void listen() {
        logger.addHandler(handler);
    }

    /**
     * The logger outlives each test instance, so without this removal handlers from earlier tests
     * would pile up on it.
     */
    @After
    public void stopListening() {
        logger.removeHandler(handler);
    }

    /** Runs main on the network with the names A, B, ... and returns what it wrote. */
    private String run(String ppi, String density, String size) throws IOException {
        // Each call gets a fresh folder, so the three runs in thresholdsAndOverlap never share
        // files.
        File dir = folder.newFolder();
        File ppiFile = new File(dir, "ppi.txt");
        File namesFile = new File(dir, "names.txt");
        Files.writeString(ppiFile.toPath(), ppi);
        // Ids 1 to 7 map to the names A to G, so the written complexes list letters.
        Files.writeString(namesFile.toPath(), "1 A\n2 B\n3 C\n4 D\n5 E\n6 F\n7 G\n");
        File out = new File(dir, "complexes.txt");
        gallelia_2.main(new String[] {ppiFile.getPath(), namesFile.getPath(), out.getPath(), density, size});
        return Files.readString(out.toPath());
    }

    @Test
    public void writesEachComplexOnce() throws IOException {
        // Each complex is written as a tab-separated header (Complex, its index, its member
        // count), then one name per line.
        assertEquals("Complex\t1\t4\nA\nB\nC\nD\nComplex\t2\t3\nE\nF\nG\n", run(TWO_GROUPS, "0.8", "3"));
    }

    @Test
    public void wrongArgumentCountWritesNoFile() {
        File out = new File(folder.getRoot(), "complexes.txt");
        gallelia_2.main(new String[] {"ppi.txt", "names.txt", out.getPath(), "0.8"});
        assertFalse(out.exists());
        assertEquals("incorrect number of arguments", severe.get(0).getMessage());
    }

    @Test
    public void thresholdsAndOverlap() throws IOException {
        // With a minimum size of 4, the three-member group E-G is dropped.
        assertEquals("size threshold", "Complex\t1\t4\nA\nB\nC\nD\n", run(TWO_GROUPS, "0.8", "4"));
        assertEquals("density threshold no core reaches", "", run(TWO_GROUPS, "0.95", "3"));
        String sharingD = "7\n1 2 0.9\n1 3 0.9\n1 4 0.9\n2 3 0.9\n2 4 0.9\n3 4 0.9\n"
                + "4 5 0.9\n4 6 0.9\n4 7 0.9\n5 6 0.9\n5 7 0.9\n6 7 0.9\n";
        // D belongs to both dense groups, so it is listed in both complexes.
        assertEquals("small overlap", "Complex\t1\t4\nA\nB\nC\nD\nComplex\t2\t4\nD\nE\nF\nG\n",
                run(sharingD, "0.8", "3"));
    }

    @Test
    public void proteinIdAboveCountIsLoggedAndNothingWritten() throws IOException {
        // The first line declares 7 proteins, so id 8 is out of range and nothing is written.
        assertEquals("", run(TWO_GROUPS + "5 8 0.9\n", "0.8", "3"));
        assertTrue(severe.get(0).getMessage().contains("protein number out of range"));
    }
}

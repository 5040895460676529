/*
 * Rewrites each jar named on the command line with the default jetifier configuration. The result
 * goes to a sibling ".jetified" file, which is then renamed over the original jar. One processor
 * is built up front and reused for every path, and the jars are handled strictly in argument
 * order.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.Collections;

/**
 * Build step: rewrites the old support-library references in the given jars to AndroidX, in place
 * (smart refresh 2.0.5 is compiled against the support library).
 */
public class Jetify {
    public static void main(String[] args) {
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, false, false, false, null);
        for (String path : args) {
            File jar = new File(path);
            File out = new File(path + ".jetified");
            processor.transform2(Collections.singleton(new FileMapping(jar, out)), false, false);
            // If the transform wrote no output, the jar is left as it was. A failed rename throws
            // and ends the run, so jars later in the list are not processed.
            if (out.exists() && !out.renameTo(jar)) {
                throw new IllegalStateException("cannot replace " + jar);
            }
        }
    }
}

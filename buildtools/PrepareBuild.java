/*
 * Prepares the inputs a Maven build of this Android app needs before compiling. main runs the
 * steps in a fixed order, and later steps read what earlier ones wrote. The unpacked AAR
 * directories feed both the aapt call and the library R classes. aapt must finish first, because
 * writeLibraryRClasses reads the R.txt symbols it writes. merged-assets is rebuilt from scratch on
 * every run. Each AAR is unzipped once, and a stamp file lets later runs reuse it.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Build step run by Maven in generate-sources (java PrepareBuild.java BASEDIR FRAMEWORK_RES_APK).
 * 1. Copies src/main/java and stubs/ into target/app-src, less the files named in excluded-sources.txt.
 * 2. Unpacks the AARs that Maven resolved (target/aars-runtime.txt, target/aars-test.txt): their classes go
 *    into target/classes (test-only AARs into target/test-classes), their res/ and assets/ are kept for aapt.
 * 3. Runs aapt over src/main/res and every AAR's res, writing the app's R class and resources.ap_.
 * 4. Writes one small R class per library package, and Robolectric's test_config.properties.
 */
public class PrepareBuild {
    /**
     * Besides naming the test config's package, an AAR whose manifest declares this package gets
     * no library R class.
     */
    static final String APP_PACKAGE = "it.appideas.totaldownloader";

    public static void main(String[] args) throws Exception {
        // The base is made absolute, so the paths written into test_config.properties are absolute
        // too. frameworkRes is passed to aapt exactly as given.
        Path base = Path.of(args[0]).toAbsolutePath();
        Path frameworkRes = Path.of(args[1]);
        Path target = base.resolve("target");
        copySources(base, target.resolve("app-src"));

        List<Path> runtimeAars = readPaths(target.resolve("aars-runtime.txt"));
        List<Path> testAars = readPaths(target.resolve("aars-test.txt"));
        // An AAR on both lists is unpacked only as a runtime AAR, so its classes go to
        // target/classes and its res reaches aapt. removeAll relies on Path.equals, so the two
        // lists must spell the path the same way.
        testAars.removeAll(runtimeAars);
        // Insertion order keeps the runtime list's order, which later sets the order of the -S
        // arguments. The key is the file name, and that file name also names the unpack directory.
        Map<String, Path> unpacked = new LinkedHashMap<>();
        Path aarDir = target.resolve("aars");
        Path assets = target.resolve("merged-assets");
        // App assets are copied first, then each runtime AAR's assets with REPLACE_EXISTING. For a
        // shared relative path, the last AAR's file wins.
        deleteTree(assets);
        Files.createDirectories(assets);
        copyTree(base.resolve("src/main/assets"), assets);
        for (Path aar : runtimeAars) {
            unpacked.put(aar.getFileName().toString(), unpackAar(aar, aarDir, target.resolve("classes"), assets));
        }
        for (Path aar : testAars) {
            // A null assetsOut means a test-only AAR gives classes only. Because it is not in
            // unpacked, its res never reaches aapt.
            unpackAar(aar, aarDir, target.resolve("test-classes"), null);
        }
        runAapt(base, target, frameworkRes, unpacked.values(), assets);
        // This reads target/aapt/R.txt, which runAapt writes through --output-text-symbols.
        writeLibraryRClasses(target, unpacked.values());
        writeTestConfig(base, target, assets);
    }

    /**
     * Splits on the platform path separator. For example, "a.aar:b.aar\n" on Unix gives two paths.
     * A missing file gives an empty list.
     */
    static List<Path> readPaths(Path file) throws IOException {
        List<Path> paths = new ArrayList<>();
        if (!Files.exists(file)) {
            return paths;
        }
        for (String p : Files.readString(file).trim().split(java.io.File.pathSeparator)) {
            if (!p.isBlank()) {
                paths.add(Path.of(p.trim()));
            }
        }
        return paths;
    }

    /** The first word of each line of excluded-sources.txt is a path; the rest of the line is its reason. */
    static void copySources(Path base, Path out) throws IOException {
        Set<String> excluded = new HashSet<>();
        Path list = base.resolve("excluded-sources.txt");
        if (Files.exists(list)) {
            for (String line : Files.readAllLines(list)) {
                String t = line.strip();
                if (!t.isEmpty() && !t.startsWith("#")) {
                    // For example, "src/main/java/x/Y.java  not built" excludes the key
                    // "src/main/java/x/Y.java". Keys are relative to base with forward slashes, as
                    // compared below.
                    excluded.add(t.split("\\s+", 2)[0]);
                }
            }
        }
        // Clearing the output first stops files that were deleted or newly excluded from staying
        // in the tree.
        deleteTree(out);
        // The stand-ins in stubs/ name some of the app's files, so they are copied the same way.
        for (Path src : List.of(base.resolve("src/main/java"), base.resolve("stubs"))) {
            try (Stream<Path> files = Files.walk(src)) {
                for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    // The match key keeps the src/main/java or stubs prefix, while the destination
                    // below drops it.
                    String rel = base.relativize(f).toString().replace('\\', '/');
                    if (excluded.contains(rel)) {
                        continue;
                    }
                    Path dest = out.resolve(src.relativize(f).toString());
                    Files.createDirectories(dest.getParent());
                    Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    static Path unpackAar(Path aar, Path aarDir, Path classesOut, Path assetsOut) throws IOException {
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = aarDir.resolve(name);
        Path stamp = dir.resolve(".unpacked");
        // Only the stamp's existence is checked, not the AAR path stored in it. A changed AAR with
        // the same file name is reused until its directory is removed. The stamp is written last,
        // so an interrupted unpack is redone.
        if (!Files.exists(stamp)) {
            deleteTree(dir);
            unzip(aar, dir);
            fixResources(dir.resolve("res"));
            Files.writeString(stamp, aar.toString());
        }
        Files.createDirectories(classesOut);
        List<Path> jars = new ArrayList<>();
        jars.add(dir.resolve("classes.jar"));
        if (Files.isDirectory(dir.resolve("libs"))) {
            try (Stream<Path> libs = Files.list(dir.resolve("libs"))) {
                libs.filter(p -> p.toString().endsWith(".jar")).forEach(jars::add);
            }
        }
        for (Path jar : jars) {
            if (Files.exists(jar)) {
                unzip(jar, classesOut);
            }
        }
        if (assetsOut != null) {
            copyTree(dir.resolve("assets"), assetsOut);
        }
        return dir;
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipFile zf = new ZipFile(zip.toFile())) {
            for (ZipEntry e : java.util.Collections.list(zf.entries())) {
                String n = e.getName();
                // Directory entries are skipped because parent directories are created for each
                // file. Signature files and module-info.class are left out of the class output.
                if (e.isDirectory() || n.endsWith(".SF") || n.endsWith(".RSA") || n.endsWith("module-info.class")) {
                    continue;
                }
                Path dest = out.resolve(n).normalize();
                // An entry such as "../x" normalizes to a path outside out and is dropped.
                if (!dest.startsWith(out)) {
                    continue;
                }
                Files.createDirectories(dest.getParent());
                try (InputStream in = zf.getInputStream(e); OutputStream o = Files.newOutputStream(dest)) {
                    in.transferTo(o);
                }
            }
        }
    }

    /**
     * For example, <id name="foo"/> becomes <item type="id" name="foo"/>.
     */
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * For example, <attr name="android:color" format="color"/> loses its format and keeps the
     * name. The next pattern handles format written before name.
     */
    static final Pattern ANDROID_ATTR_FORMAT = Pattern.compile("(<attr\\s+name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"");
    static final Pattern FORMAT_ANDROID_ATTR = Pattern.compile("<attr\\s+format=\"[^\"]*\"\\s+(name=\"android:[^\"]+\")");

    /** Rewrites the three newer constructs that aapt v1 refuses. */
    static void fixResources(Path res) throws IOException {
        if (!Files.isDirectory(res)) {
            return;
        }
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                // The parent directory's name decides the rewrite, and startsWith also covers
                // qualified folders such as values-v21 and layout-land.
                String dir = f.getParent().getFileName().toString();
                String text = Files.readString(f, StandardCharsets.UTF_8);
                String fixed = text;
                if (dir.startsWith("values")) {
                    fixed = ID_TAG.matcher(fixed).replaceAll("<item type=\"id\" name=\"$1\"/>");
                    fixed = ANDROID_ATTR_FORMAT.matcher(fixed).replaceAll("$1");
                    fixed = FORMAT_ANDROID_ATTR.matcher(fixed).replaceAll("<attr $1");
                } else if (dir.startsWith("layout")) {
                    // "@+id/" lets aapt declare an id that a layout only references.
                    fixed = fixed.replace("\"@id/", "\"@+id/");
                }
                // A file is rewritten only when a pattern changed it.
                if (!fixed.equals(text)) {
                    Files.writeString(f, fixed, StandardCharsets.UTF_8);
                }
            }
        }
    }

    static void runAapt(Path base, Path target, Path frameworkRes, Iterable<Path> aars, Path assets)
            throws IOException, InterruptedException {
        Path gen = target.resolve("generated-sources/r");
        deleteTree(gen);
        Files.createDirectories(gen);
        Path symbols = target.resolve("aapt");
        Files.createDirectories(symbols);
        // -m creates package directories under -J, and --auto-add-overlay lets later -S
        // directories add resources instead of only overriding ones already declared.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "--no-crunch", "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", frameworkRes.toString(), "-J", gen.toString(),
                "-F", target.resolve("resources.ap_").toString(), "--output-text-symbols", symbols.toString()));
        // aapt gives precedence to the first matching -S, so the app's res beats any AAR's, and
        // earlier AARs beat later ones.
        if (Files.isDirectory(base.resolve("src/main/res"))) {
            cmd.addAll(List.of("-S", base.resolve("src/main/res").toString()));
        }
        for (Path aar : aars) {
            if (Files.isDirectory(aar.resolve("res"))) {
                cmd.addAll(List.of("-S", aar.resolve("res").toString()));
            }
        }
        cmd.addAll(List.of("-A", assets.toString()));
        // inheritIO sends aapt's output to the Maven log. Any nonzero exit stops the build.
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IllegalStateException("aapt failed");
        }
    }

    static final Pattern PACKAGE = Pattern.compile("package=\"([^\"]+)\"");

    /** One R class per library package, with the names in that AAR's R.txt and the merged values. */
    static void writeLibraryRClasses(Path target, Iterable<Path> aars) throws IOException {
        Map<String, String> merged = new LinkedHashMap<>();
        for (String line : Files.readAllLines(target.resolve("aapt/R.txt"))) {
            // A line such as "int string app_name 0x7f0b0001" gives the key "string app_name". The
            // limit of 4 keeps an int[] value like "{ 0x7f010001, 0x7f010002 }" whole.
            String[] parts = line.split(" ", 4);
            if (parts.length == 4) {
                merged.put(parts[1] + " " + parts[2], line);
            }
        }
        Map<String, Set<String>> keysByPackage = new TreeMap<>();
        for (Path aar : aars) {
            Path rTxt = aar.resolve("R.txt");
            Path manifest = aar.resolve("AndroidManifest.xml");
            if (!Files.exists(rTxt) || !Files.exists(manifest)) {
                continue;
            }
            Matcher m = PACKAGE.matcher(Files.readString(manifest));
            if (!m.find() || m.group(1).equals(APP_PACKAGE)) {
                continue;
            }
            // Sorted maps and sets make the output stable. AARs that declare the same package
            // merge their names into one class.
            Set<String> keys = keysByPackage.computeIfAbsent(m.group(1), k -> new java.util.TreeSet<>());
            for (String line : Files.readAllLines(rTxt)) {
                String[] parts = line.split(" ", 4);
                // Only names present in aapt's merged symbols are kept, so each one gets the app's
                // final id.
                if (parts.length == 4 && merged.containsKey(parts[1] + " " + parts[2])) {
                    keys.add(parts[1] + " " + parts[2]);
                }
            }
        }
        Path gen = target.resolve("generated-sources/r");
        for (Map.Entry<String, Set<String>> e : keysByPackage.entrySet()) {
            String pkg = e.getKey();
            Path own = target.resolve("app-src").resolve(pkg.replace('.', '/')).resolve("R.java");
            // The class is skipped when no names survive or when app-src already has its own
            // R.java for that package, which would clash with it.
            if (e.getValue().isEmpty() || Files.exists(own)) {
                continue;
            }
            Map<String, StringBuilder> types = new TreeMap<>();
            for (String key : e.getValue()) {
                String[] parts = merged.get(key).split(" ", 4);
                // parts[3] is copied verbatim, and its "{ ... }" form is already a valid array
                // initializer.
                String decl = parts[0].equals("int[]")
                        ? "        public static final int[] " + parts[2] + " = " + parts[3] + ";\n"
                        : "        public static final int " + parts[2] + " = " + parts[3] + ";\n";
                types.computeIfAbsent(parts[1], t -> new StringBuilder()).append(decl);
            }
            StringBuilder src = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> t : types.entrySet()) {
                src.append("    public static final class ").append(t.getKey()).append(" {\n")
                        .append(t.getValue()).append("    }\n");
            }
            src.append("}\n");
            // It is written beside aapt's own R under generated-sources/r.
            Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, src);
        }
    }

    static void writeTestConfig(Path base, Path target, Path assets) throws IOException {
        // Placed under test-classes so the file is on the test classpath at the resource path
        // Robolectric reads.
        Path out = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(out.getParent());
        Files.writeString(out, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml") + "\n"
                + "android_merged_assets=" + assets + "\n"
                + "android_resource_apk=" + target.resolve("resources.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // The relative path is turned into a string first so it resolves against to.
                Path dest = to.resolve(from.relativize(f).toString());
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) {
            return;
        }
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order puts each path after its descendants, so entries inside a directory
            // are deleted before the directory itself.
            for (Path p : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) {
                Files.delete(p);
            }
        }
    }
}

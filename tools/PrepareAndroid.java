/*
 * Main runs every step in order, and later steps read what earlier ones leave behind. The output
 * folders are wiped first. AARs are unpacked before aapt runs, so the list of res folders and the
 * map from package to AAR folders are complete when linking starts. aapt must write R.txt before
 * the library R classes can take their ids from it. The small helpers do the file work, stageRes
 * rewrites each res folder, and run stops the build when aapt exits nonzero.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * The Android part of the Maven build, run by exec-maven-plugin in generate-sources as
 * {@code java tools/PrepareAndroid.java <basedir> <buildDir> <aarList> <aapt> <framework-res.apk>}.
 * <ol>
 * <li>Stages src/main/java into buildDir/staged-java, leaving out the files that
 *     build-excluded.txt names (one path under src/main/java a line, # starts a comment).</li>
 * <li>Unzips each AAR of aarList to buildDir/aar/NAME and the jars inside it into buildDir/classes,
 *     the folder that kotlinc, javac and surefire all read.</li>
 * <li>Runs aapt (v1) on src/main/res and the AARs' res folders, against framework-res.apk: the app's
 *     R.java, buildDir/app.ap_ and buildDir/R.txt. aapt v1 needs some rewrites first: forward
 *     references {@code @id/x} become {@code @+id/x}, {@code <id name>} becomes an item, framework
 *     attributes lose their format, and res/navigation/N.xml is staged as xml/N with an alias.</li>
 * <li>Writes an R class for each library package, from its R.txt with the ids the app got.</li>
 * <li>Writes test_config.properties, which tells Robolectric where the packaged resources are.</li>
 * </ol>
 */
public class PrepareAndroid {
    /**
     * Matches both `<id .../>` and `<id ...></id>` with an empty body; group 1 keeps the
     * attributes and their leading space, so `<id name="x"/>` becomes `<item type="id"
     * name="x"/>`.
     */
    static final Pattern ID_TAG = Pattern.compile("<id(\\s[^>]*?)\\s*(/>|>\\s*</id>)");
    /**
     * Matches a whole attr opening tag whose name starts with android:, so FORMAT strips format
     * only inside that tag: `<attr name="android:textColor" format="color"/>` becomes `<attr
     * name="android:textColor"/>`.
     */
    static final Pattern FRAMEWORK_ATTR = Pattern.compile("<attr\\s[^>]*name=\"android:[^>]*>");
    static final Pattern FORMAT = Pattern.compile("\\s+format=\"[^\"]*\"");

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]).toAbsolutePath(), out = Path.of(args[1]).toAbsolutePath();
        String aapt = args[3], frameworkRes = args[4];
        // Checked before anything is deleted, so a missing framework apk leaves the previous
        // output untouched.
        if (!Files.isRegularFile(Path.of(frameworkRes)))
            throw new IllegalStateException(frameworkRes + " is missing: apt-get install -y aapt android-framework-res");
        Path manifest = base.resolve("src/main/AndroidManifest.xml"), gen = out.resolve("generated-sources/r");
        Path apk = out.resolve("app.ap_"), assets = out.resolve("assets"), staged = out.resolve("staged-java");
        String appPackage = packageOf(manifest);
        // The classes folder is left out because the compilers also write into it; only its AAR
        // classes are removed, below.
        for (Path p : List.of(out.resolve("aar"), out.resolve("res"), assets, gen, staged)) deleteTree(p);

        Set<String> excluded = new HashSet<>();
        Path excludes = base.resolve("build-excluded.txt");
        // The # test runs on the untrimmed line, but the names are stored trimmed; they are
        // compared with the path relative to src/main/java as the platform prints it.
        if (Files.exists(excludes))
            for (String line : Files.readAllLines(excludes))
                if (!line.isBlank() && !line.startsWith("#")) excluded.add(line.trim());
        Path java = base.resolve("src/main/java");
        for (Path file : files(java)) {
            String name = java.relativize(file).toString();
            if (!excluded.contains(name)) copy(file, staged.resolve(name));
        }

        Path classes = Files.createDirectories(out.resolve("classes")), listed = out.resolve("aar-classes.txt");
        // Deletes only the class files the previous run listed, so classes dropped from an AAR do
        // not linger and compiled classes survive.
        if (Files.exists(listed)) for (String f : Files.readAllLines(listed)) Files.deleteIfExists(classes.resolve(f));
        List<String> classFiles = new ArrayList<>();
        List<Path> resDirs = new ArrayList<>(); // the first wins with aapt v1: the app first
        if (Files.isDirectory(base.resolve("src/main/res"))) resDirs.add(base.resolve("src/main/res"));
        copyTree(base.resolve("src/main/assets"), assets);
        Map<String, List<Path>> libraries = new LinkedHashMap<>();
        String aars = Files.readString(Path.of(args[2])).trim();
        // An empty list file yields no AARs; splitting "" would give one empty name.
        for (String aar : aars.isEmpty() ? new String[0] : aars.split(File.pathSeparator)) {
            // The folder is named after the AAR file, so foo.aar unpacks to aar/foo.
            Path dir = out.resolve("aar/" + Path.of(aar).getFileName().toString().replaceAll("\\.aar$", ""));
            unzip(Path.of(aar), dir);
            // Every jar anywhere in the AAR is extracted, and its entry names are kept for the
            // next run's cleanup.
            for (Path jar : files(dir)) if (jar.toString().endsWith(".jar")) classFiles.addAll(unzip(jar, classes));
            if (Files.isDirectory(dir.resolve("res"))) resDirs.add(dir.resolve("res"));
            copyTree(dir.resolve("assets"), assets);
            // Several AARs with one manifest package share one entry and so produce one R class.
            libraries.computeIfAbsent(packageOf(dir.resolve("AndroidManifest.xml")), k -> new ArrayList<>()).add(dir);
        }
        Files.write(listed, classFiles);

        // -m makes aapt create package folders under gen, --output-text-symbols writes R.txt into
        // out, and --auto-add-overlay lets later -S folders add resources the earlier ones lack.
        List<String> link = new ArrayList<>(List.of(aapt, "package", "-f", "-m", "--auto-add-overlay", "-I", frameworkRes,
                "-M", manifest.toString(), "-J", gen.toString(), "-F", apk.toString(), "--output-text-symbols", out.toString()));
        for (int i = 0; i < resDirs.size(); i++) {
            Path lib = resDirs.get(i).getParent();
            // The two-digit prefix keeps the folders distinct and in link order: the app goes to
            // res/00-app, and the fourth folder, from aar/foo, goes to res/03-foo.
            Path to = out.resolve(String.format("res/%02d-%s", i, lib.equals(base.resolve("src/main")) ? "app" : lib.getFileName()));
            stageRes(resDirs.get(i), to);
            link.addAll(List.of("-S", to.toString()));
        }
        if (Files.isDirectory(assets)) link.addAll(List.of("-A", assets.toString()));
        Files.createDirectories(gen);
        run(link);

        Map<String, String[]> ids = new HashMap<>(); // "type name" -> {java type, value}
        for (String line : Files.readAllLines(out.resolve("R.txt"))) {
            // The limit of 4 keeps a styleable array initializer whole in f[3]; `int string
            // app_name 0x7f0e001b` becomes key "string app_name" with {"int", "0x7f0e001b"}.
            String[] f = line.split(" ", 4);
            if (f.length == 4) ids.put(f[1] + " " + f[2], new String[] {f[0], f[3]});
        }
        for (Map.Entry<String, List<Path>> library : libraries.entrySet()) {
            // aapt has already written the app's own R.java into gen.
            if (library.getKey().equals(appPackage)) continue;
            Map<String, Set<String>> types = new TreeMap<>();
            for (Path dir : library.getValue()) {
                if (!Files.isRegularFile(dir.resolve("R.txt"))) continue;
                for (String line : Files.readAllLines(dir.resolve("R.txt"))) {
                    String[] f = line.split(" ", 4);
                    // Lines too short to name a resource, and resources aapt did not assign, are
                    // dropped.
                    String[] id = f.length < 3 ? null : ids.get(f[1] + " " + f[2]);
                    // The TreeMap sorts the inner classes, and the set removes identical fields
                    // that appear in more than one AAR of a package.
                    if (id != null) types.computeIfAbsent(f[1], t -> new LinkedHashSet<>())
                            .add("    public static final " + id[0] + " " + f[2] + " = " + id[1] + ";\n");
                }
            }
            if (types.isEmpty()) continue;
            StringBuilder src = new StringBuilder("package " + library.getKey() + ";\n\npublic final class R {\n");
            types.forEach((type, fields) -> src.append("  public static final class ").append(type).append(" {\n")
                    .append(String.join("", fields)).append("  }\n"));
            Path file = gen.resolve(library.getKey().replace('.', '/') + "/R.java");
            Files.createDirectories(file.getParent());
            Files.writeString(file, src.append("}\n"));
        }

        Properties config = new Properties();
        // These paths are absolute because base and out were made absolute.
        config.setProperty("android_merged_manifest", manifest.toString());
        config.setProperty("android_resource_apk", apk.toString());
        config.setProperty("android_custom_package", appPackage);
        if (Files.isDirectory(assets)) config.setProperty("android_merged_assets", assets.toString());
        // Robolectric looks for com/android/tools/test_config.properties on the test classpath.
        Path file = Files.createDirectories(out.resolve("test-classes/com/android/tools")).resolve("test_config.properties");
        try (Writer w = Files.newBufferedWriter(file)) {
            config.store(w, "written by tools/PrepareAndroid.java");
        }
    }

    /** Copies one res folder to where aapt v1 reads it, with the rewrites of the class comment. */
    static void stageRes(Path from, Path to) throws IOException {
        List<String> navigation = new ArrayList<>();
        for (Path file : files(from)) {
            String dir = file.getParent().getFileName().toString(), name = file.getFileName().toString();
            if (dir.startsWith("navigation")) {
                // A qualified folder such as navigation-land becomes xml-land, but only the
                // unqualified one gets aliases.
                dir = "xml" + dir.substring("navigation".length());
                if (dir.equals("xml")) navigation.add(name.replaceAll("\\.xml$", ""));
            }
            Path target = to.resolve(dir).resolve(name);
            // Files that are not XML, and anything under raw, are copied byte for byte.
            if (!name.endsWith(".xml") || dir.startsWith("raw")) {
                copy(file, target);
                continue;
            }
            String xml = Files.readString(file);
            if (dir.startsWith("values")) {
                xml = ID_TAG.matcher(xml).replaceAll("<item type=\"id\"$1/>");
                // quoteReplacement keeps any $ or \ in the stripped tag from being read as group
                // references.
                xml = FRAMEWORK_ATTR.matcher(xml).replaceAll(m -> Matcher.quoteReplacement(FORMAT.matcher(m.group()).replaceAll("")));
            } else {
                // Only double-quoted values are rewritten: "@id/title" becomes "@+id/title", so
                // the id is defined wherever it is first used.
                xml = xml.replace("\"@id/", "\"@+id/");
            }
            Files.createDirectories(target.getParent());
            Files.writeString(target, xml);
        }
        if (navigation.isEmpty()) return;
        StringBuilder aliases = new StringBuilder("<resources>\n");
        // nav_main gets `<item type="navigation" name="nav_main">@xml/nav_main</item>`, so
        // references to @navigation/nav_main still resolve.
        for (String n : navigation) aliases.append("  <item type=\"navigation\" name=\"").append(n).append("\">@xml/").append(n).append("</item>\n");
        Files.createDirectories(to.resolve("values"));
        Files.writeString(to.resolve("values/navigation-aliases.xml"), aliases.append("</resources>\n"));
    }

    static void run(List<String> command) throws IOException, InterruptedException {
        System.out.println("> " + String.join(" ", command));
        // inheritIO shows aapt's output in the build log.
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0)
            throw new IllegalStateException("failed: " + String.join(" ", command));
    }

    static String packageOf(Path manifest) throws IOException {
        // Takes the package attribute of the first manifest tag.
        Matcher m = Pattern.compile("<manifest[^>]*?\\spackage=\"([^\"]+)\"").matcher(Files.readString(manifest));
        if (!m.find()) throw new IllegalStateException("no package=\"...\" in " + manifest);
        return m.group(1);
    }

    static List<Path> files(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.walk(dir)) {
            // Sorting fixes the order of staging, extraction and copying from run to run.
            return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
    }

    static void copy(Path from, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(from, to, StandardCopyOption.REPLACE_EXISTING);
    }

    static void copyTree(Path from, Path to) throws IOException {
        // A missing source copies nothing; app assets are copied first, so a same-named AAR asset
        // replaces them.
        for (Path p : files(from)) copy(p, to.resolve(from.relativize(p).toString()));
    }

    /** Extracts a zip but for its manifest and module-info; returns the names written. */
    static List<String> unzip(Path zip, Path to) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Entries whose normalized path leaves the target folder are skipped, such as
                // names containing ../.
                Path target = to.resolve(e.getName()).normalize();
                if (!target.startsWith(to) || e.isDirectory() || e.getName().equals("META-INF/MANIFEST.MF")
                        || e.getName().endsWith("module-info.class")) continue;
                Files.createDirectories(target.getParent());
                // Reads only the current entry from the zip stream.
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
                names.add(e.getName());
            }
        }
        return names;
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order deletes children before their folders, which must be empty to delete.
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}

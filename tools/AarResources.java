/*
 * Turns the resolved AAR dependencies and the app's res/ folders into one aapt 1 run. main reads
 * key=value options into opt, unpacks the AARs, rewrites copies of every res tree under work, runs
 * aapt package once and post-processes the R.java it writes. The static fields carry state between
 * steps, so the order matters. loadFrameworkPublic fills publicAndroid before sanitize consults
 * it. collectMacros runs over all res dirs before any sanitize expands a macro. fixStyleables
 * records removedStyleableAttrs, which patchStyleables later writes back into R.java. Only the
 * copies under work are rewritten; the app's own res/ and assets are read, never changed.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Android resource step of a Gradle-less, SDK-less Maven build. exec-maven-plugin runs it in
 * generate-sources as a single-file Java program: java tools/AarResources.java key=value ...
 *
 * 1. installs Debian's aapt + android-framework-res if they are missing (apt-get; root, as on CI);
 * 2. unpacks every AAR named in aars=PATH:PATH (maven-dependency-plugin:build-classpath): its
 *    classes.jar and libs/*.jar are expanded into classes=DIR (target/classes, so kotlinc, javac
 *    and surefire all see them), its res/ and assets/ go to work=DIR;
 * 3. rewrites AAR and app res/ so that aapt 1 (Android 10) takes them: macros, <id>, fractions in
 *    <dimen>, duplicate/new framework attrs, inline <aapt:attr>, forward @id references,
 *    -v30+ folders;
 * 4. runs aapt package once over app res/ + all AAR res/ (app first = wins), linked against
 *    framework-res.apk: R.java for the app package, every AAR package and extraPackages=a:b
 *    (synced into gen=DIR, without javadoc, rewritten only when changed) and compiled resources
 *    to apk=FILE; R.styleable entries of framework attrs newer than API 29 are added back with
 *    their ids from androidAll=JAR;
 * 5. writes config=.../com/android/tools/test_config.properties for Robolectric.
 */
public class AarResources {
  static final String AAPT = "/usr/bin/aapt";
  static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
  static final int MAX_API = 29; // framework-res.apk from Debian is Android 10

  /**
   * Options from the command line. Most keys (work, classes, gen, apk, manifest, assets, res,
   * package, config, androidAll) are read with get, so each must be given: a missing one reaches
   * Paths.get, split or setProperty as null and throws.
   */
  static Map<String, String> opt = new HashMap<>();
  /**
   * Filled by loadFrameworkPublic, and only with names flagged public in framework-res.apk;
   * knownAndroid looks names up here.
   */
  static Set<String> publicAndroid = new HashSet<>(); // "attr/lStar", "color/black", ...
  /**
   * Macro name to trimmed body, from the values folders of every res dir; a name defined twice
   * keeps the body scanned last.
   */
  static Map<String, String> macros = new LinkedHashMap<>();
  /**
   * Pairs of styleable and attr as "styleable|attr", with dots in the styleable name already
   * turned into underscores. The TreeSet gives patchStyleables a stable order.
   */
  static Set<String> removedStyleableAttrs = new TreeSet<>(); // "ColorStateListItem|lStar"

  public static void main(String[] args) throws Exception {
    for (String a : args) {
      // Only the first '=' splits, so a value may contain more of them. An argument without '='
      // gives -1, and substring(0, -1) throws.
      int i = a.indexOf('=');
      opt.put(a.substring(0, i), a.substring(i + 1));
    }
    long t0 = System.currentTimeMillis();
    ensureAapt();
    loadFrameworkPublic();

    // aars = the exact list of resolved AAR files (maven-dependency-plugin:build-classpath)
    List<Path> aarFiles = new ArrayList<>();
    // Entries that don't end in .aar, such as plain jars on the classpath, are skipped; an empty
    // aars option splits into one empty string, which is skipped too.
    for (String s : opt.getOrDefault("aars", "").split(File.pathSeparator))
      if (s.endsWith(".aar")) aarFiles.add(Paths.get(s));
    // Sorting by file name fixes the AAR order, and with it the -S order and the asset precedence,
    // whatever order the classpath listed them in.
    aarFiles.sort(Comparator.comparing(x -> x.getFileName().toString()));
    Path work = Paths.get(opt.get("work"));
    Path classes = Paths.get(opt.get("classes"));
    Path gen = Paths.get(opt.get("gen"));
    Path apk = Paths.get(opt.get("apk"));
    Path manifest = Paths.get(opt.get("manifest")).toAbsolutePath();
    Path appAssets = Paths.get(opt.get("assets"));
    // Wiping work each run leaves no unpacked or rewritten resource of an earlier run behind.
    deleteTree(work);
    Files.createDirectories(work);
    Files.createDirectories(classes);

    // AAR classes go to target/classes; remember them so that a later run removes stale ones
    Path extractedList = work.resolveSibling(work.getFileName() + "-classes.lst");
    // The list lives beside work (work=target/aar gives target/aar-classes.lst), so the deleteTree
    // above keeps it. Only the listed files are deleted; the directories they were in remain.
    if (Files.exists(extractedList))
      for (String f : Files.readAllLines(extractedList)) Files.deleteIfExists(classes.resolve(f));
    Set<String> extracted = new TreeSet<>();

    List<Path> resDirs = new ArrayList<>();
    Set<String> packages = new TreeSet<>();
    Path assets = work.resolve("_assets");
    // App assets go in first, and AAR assets are then copied without overwriting, so among AARs
    // the first in name order wins a clash.
    if (Files.isDirectory(appAssets)) copyTree(appAssets, assets);
    for (Path aar : aarFiles) {
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path dir = work.resolve(name);
      // unpackAar gives null when the AAR's manifest has no package attribute. Such an AAR still
      // adds its res but gets no R class of its own.
      String pkg = unpackAar(aar, dir, classes, extracted);
      Path res = dir.resolve("res");
      // An AAR whose res/ holds only empty folders is left out of -S, and its package gets no R
      // class.
      if (Files.isDirectory(res) && hasFiles(res)) {
        resDirs.add(res);
        if (pkg != null) packages.add(pkg);
      }
      Path aarAssets = dir.resolve("assets");
      if (Files.isDirectory(aarAssets)) copyTreeNoOverwrite(aarAssets, assets); // the app's win
    }
    // The list is written before aapt runs, so a later run can clean these classes even if this
    // one fails further on.
    Files.write(extractedList, extracted);

    // copy the app's own res/ folders too (res=a:b, first wins), so that they get the same rewriting
    List<Path> all = new ArrayList<>();
    int n = 0;
    // Each entry gets its own numbered copy (_app/res0, _app/res1, ...). The directory is created
    // even when the source is missing, so aapt is handed an empty folder, not a missing path.
    for (String r : opt.get("res").split(File.pathSeparator)) {
      Path appResCopy = work.resolve("_app/res" + n++);
      if (Files.isDirectory(Paths.get(r))) copyTree(Paths.get(r), appResCopy);
      Files.createDirectories(appResCopy);
      all.add(appResCopy); // first -S wins
    }
    // The AAR res dirs follow the app copies, so app resources come first in the -S order.
    all.addAll(resDirs);
    // Every macro must be known before any file is sanitized, since a file may use a macro defined
    // in another res dir.
    for (Path r : all) collectMacros(r);
    for (Path r : all) sanitize(r);

    String appPkg = opt.get("package");
    // extraPackages may be separated by ':' or ','; a blank value adds none.
    if (!opt.getOrDefault("extraPackages", "").isBlank())
      packages.addAll(Arrays.asList(opt.get("extraPackages").split("[:,]")));
    // The app's R comes from the manifest given with -M, so its package is kept out of
    // --extra-packages. Since packages is a TreeSet, a package named by both an AAR and
    // extraPackages appears once.
    packages.remove(appPkg);

    Path rOut = work.resolve("_r");
    Files.createDirectories(rOut);
    Files.createDirectories(apk.toAbsolutePath().getParent());
    // -m makes aapt put each R.java under a folder path of its package inside -J, which syncRJava
    // mirrors into gen. -f overwrites existing output, and --auto-add-overlay lets a later -S dir
    // add resources the earlier ones lack.
    List<String> cmd = new ArrayList<>(List.of(AAPT, "package", "-f", "-m", "--auto-add-overlay",
        "--no-version-vectors", "-M", manifest.toString(), "-I", FRAMEWORK,
        "-J", rOut.toString(), "-F", apk.toString()));
    if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
    for (Path r : all) { cmd.add("-S"); cmd.add(r.toString()); }
    if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
    // The command is joined with spaces into one line and left in work; this program never reads
    // it back.
    Files.write(work.resolve("aapt-command.txt"), List.of(String.join(" ", cmd)));
    // A non-zero aapt exit throws here, before R.java, gen or the config file are touched.
    run(cmd, true);
    // The patch runs on the fresh R.java in rOut before syncing, so gen is compared against the
    // patched text.
    patchStyleables(rOut, Paths.get(opt.get("androidAll")));
    syncRJava(rOut, gen);

    Path config = Paths.get(opt.get("config"));
    Files.createDirectories(config.getParent());
    Properties p = new Properties();
    p.setProperty("android_merged_manifest", manifest.toString());
    p.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
    p.setProperty("android_custom_package", appPkg);
    // Both the manifest and the apk path are stored absolute.
    try (Writer w = Files.newBufferedWriter(config)) { p.store(w, "written by tools/AarResources.java"); }
    // The +1 counts the app's own R package.
    System.out.printf("[aar-resources] %d AARs, %d res dirs, %d R packages, %d ms%n",
        aarFiles.size(), all.size(), packages.size() + 1, System.currentTimeMillis() - t0);
  }

  /** Copies R.java files without their javadoc (10x smaller: javac is faster), and only when changed. */
  static void syncRJava(Path from, Path to) throws IOException {
    Set<Path> keep = new HashSet<>();
    List<Path> files;
    // The file list is collected first, so the stream is closed before anything is written.
    try (Stream<Path> s = Files.walk(from)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
    for (Path f : files) {
      Path t = to.resolve(from.relativize(f).toString());
      keep.add(t);
      String src = read(f).replaceAll("(?s)\\s*/\\*.*?\\*/", "");
      // Skipping an identical file keeps its modification time.
      if (Files.exists(t) && read(t).equals(src)) continue;
      Files.createDirectories(t.getParent());
      write(t, src);
    }
    // Files in gen that this aapt run did not produce are deleted, for example the R of a package
    // no longer present; directories that become empty stay.
    if (Files.exists(to)) {
      try (Stream<Path> s = Files.walk(to)) {
        for (Path f : s.filter(Files::isRegularFile).collect(Collectors.toList())) if (!keep.contains(f)) Files.delete(f);
      }
    }
  }

  // ---------------------------------------------------------------- tools

  static void ensureAapt() throws Exception {
    // Installation is skipped only when both the aapt binary is executable and framework-res.apk
    // exists.
    if (new File(AAPT).canExecute() && new File(FRAMEWORK).isFile()) return;
    System.out.println("[aar-resources] installing Debian packages aapt android-framework-res");
    List<String> install = List.of("apt-get", "install", "-y", "-q", "aapt", "android-framework-res");
    // The first install is tried without refreshing the package lists. Only if it fails does
    // apt-get update run, and the retry then must succeed or the build stops.
    if (run(install, false) != 0) {
      run(List.of("apt-get", "update", "-q"), false);
      run(install, true);
    }
  }

  static int run(List<String> cmd, boolean mustSucceed) throws Exception {
    ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
    pb.environment().put("DEBIAN_FRONTEND", "noninteractive");
    Process pr = pb.start();
    // All output is read before waitFor, so a process writing a lot can't block on a full pipe;
    // stderr is merged into it by redirectErrorStream.
    String out = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    int rc = pr.waitFor();
    // Output is printed only on a non-zero exit or when it contains the lowercase word "error",
    // keeping successful runs quiet.
    if (rc != 0 || out.contains("error")) System.out.print(out);
    if (rc != 0 && mustSucceed) throw new IllegalStateException(cmd.get(0) + " failed, rc=" + rc);
    return rc;
  }

  /** Public resource names of framework-res.apk, e.g. "attr/textColor". */
  static void loadFrameworkPublic() throws Exception {
    Process pr = new ProcessBuilder(AAPT, "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
    // A line such as "spec resource 0x... android:attr/textColor: flags=0x40000000" yields
    // "attr/textColor"; a resource is kept only when bit 0x40000000 of flags is set.
    Pattern spec = Pattern.compile("spec resource 0x\\w+ android:(\\w+/[\\w.]+): flags=0x(\\w+)");
    try (BufferedReader r = new BufferedReader(new InputStreamReader(pr.getInputStream()))) {
      for (String line; (line = r.readLine()) != null; ) {
        Matcher m = spec.matcher(line);
        if (m.find() && (Long.parseLong(m.group(2), 16) & 0x40000000L) != 0) publicAndroid.add(m.group(1)); // SPEC_PUBLIC
      }
    }
    pr.waitFor();
    // The exit code of aapt dump is not checked; fewer than 1000 public names is the sign that the
    // dump failed.
    if (publicAndroid.size() < 1000) throw new IllegalStateException("could not read " + FRAMEWORK);
  }

  /** Unzips an AAR; classes.jar + libs/*.jar are expanded into classesDir. Returns its package. */
  static String unpackAar(Path aar, Path dir, Path classesDir, Set<String> extracted) throws IOException {
    String pkg = null;
    try (ZipInputStream zin = new ZipInputStream(Files.newInputStream(aar))) {
      for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
        String n = e.getName();
        if (e.isDirectory()) continue;
        if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
          expandJar(new ZipInputStream(new ByteArrayInputStream(zin.readAllBytes())), classesDir, extracted);
        } else if (n.equals("AndroidManifest.xml")) {
          // The AAR manifest is plain XML text, so a regex finds the first package attribute.
          Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zin.readAllBytes(), StandardCharsets.UTF_8));
          if (m.find()) pkg = m.group(1);
        } else if (n.startsWith("res/") || n.startsWith("assets/")) {
          Path out = dir.resolve(n);
          Files.createDirectories(out.getParent());
          // Copying from zin reads only the current entry. Anything in the AAR outside the handled
          // names is skipped.
          Files.copy(zin, out, StandardCopyOption.REPLACE_EXISTING);
        }
      }
    }
    return pkg;
  }

  static void expandJar(ZipInputStream jar, Path to, Set<String> extracted) throws IOException {
    for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
      // module-info.class and versioned classes under META-INF/versions/ are skipped, so only base
      // class files reach the shared classes dir.
      if (e.isDirectory() || e.getName().endsWith("module-info.class") || e.getName().startsWith("META-INF/versions/")) continue;
      // Names are recorded relative to the classes dir, which is how main resolves them when
      // cleaning up.
      extracted.add(e.getName());
      Path out = to.resolve(e.getName());
      Files.createDirectories(out.getParent());
      Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
    }
  }

  // ---------------------------------------------------------------- resource rewriting for aapt 1

  static final Pattern MACRO = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>(.*?)</macro>", Pattern.DOTALL);

  /**
   * Only XML files directly inside a folder whose name starts with values are scanned; DOTALL lets
   * a macro body span lines.
   */
  static void collectMacros(Path res) throws IOException {
    for (Path f : xmlFiles(res)) {
      if (!f.getParent().getFileName().toString().startsWith("values")) continue;
      Matcher m = MACRO.matcher(read(f));
      while (m.find()) macros.put(m.group(1), m.group(2).trim());
    }
  }

  static String expandMacros(String s) {
    for (int round = 0; round < 5 && s.contains("@macro/"); round++) {
      Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(s);
      StringBuilder sb = new StringBuilder();
      while (m.find()) {
        String v = macros.get(m.group(1));
        if (v == null) throw new IllegalStateException("unknown macro " + m.group());
        // &, " and < in the body are escaped because the result goes back into XML text;
        // quoteReplacement stops $ and \ from being read as group references.
        m.appendReplacement(sb, Matcher.quoteReplacement(v.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")));
      }
      m.appendTail(sb);
      s = sb.toString();
    }
    return s;
  }

  /**
   * Only a -vN at the end of the folder name counts: "values-night-v31" gives 31, "drawable-v21"
   * gives 21 and "values" gives 0.
   */
  static int apiOf(String dirName) {
    Matcher m = Pattern.compile("-v(\\d+)$").matcher(dirName);
    return m.find() ? Integer.parseInt(m.group(1)) : 0;
  }

  static boolean knownAndroid(String typeAndName) { return publicAndroid.contains(typeAndName); }

  static void sanitize(Path res) throws Exception {
    List<Path> dirs;
    try (Stream<Path> s = Files.list(res)) { dirs = s.filter(Files::isDirectory).collect(Collectors.toList()); }
    // A folder for an API above 29 (such as values-v31) is deleted before the XML walk, so its
    // files are neither rewritten nor packaged.
    for (Path d : dirs) {
      // resources for API levels the Android 10 framework-res.apk cannot link against
      if (apiOf(d.getFileName().toString()) > MAX_API) { deleteTree(d); continue; }
    }
    // The sorted list is taken before extractInlineXml writes new files, so the extracted files
    // are not revisited in this walk.
    for (Path f : xmlFiles(res)) {
      String dir = f.getParent().getFileName().toString();
      // o keeps the original text, so a file is written only when some rewrite changed it.
      String s = read(f), o = s;
      // Macros are expanded in every XML file, not only in values folders.
      s = expandMacros(s);
      if (dir.startsWith("values")) {
        s = MACRO.matcher(s).replaceAll("");
        // aapt2 shorthand <id name="x"/>  ->  <item type="id" name="x"/>
        s = s.replaceAll("<id(\\s[^>]*?)/>", "<item type=\"id\"$1/>")
             .replaceAll("<id(\\s[^>]*?)>(.*?)</id>", "<item type=\"id\"$1>$2</item>");
        s = fixStyleables(s);
        // aapt 1 allows fractions (30%) in <dimen> only when spelled as an item with format
        s = s.replaceAll("<dimen\\s+name=\"([^\"]+)\"\\s*>\\s*([-\\d.]+%p?)\\s*</dimen>",
            "<item name=\"$1\" type=\"dimen\" format=\"fraction\">$2</item>");
        // style items for attributes the framework of API 29 does not have
        s = replaceAll(s, "<item\\s+name=\"android:(\\w+)\"[^>]*?(/>|>.*?</item>)", m ->
            knownAndroid("attr/" + m.group(1)) ? m.group() : "");
      } else {
        // attributes (android:lStar=...) unknown to the API 29 framework
        s = replaceAll(s, "\\sandroid:(\\w+)\\s*=\\s*\"[^\"]*\"", m ->
            knownAndroid("attr/" + m.group(1)) ? m.group() : "");
        // aapt2 accepts forward references to ids declared later in the file, aapt 1 does not
        s = s.replace("=\"@id/", "=\"@+id/");
      }
      // The text fixes are saved first, because extractInlineXml parses the file from disk and
      // writes it again.
      if (s.contains("aapt:attr")) {
        if (!s.equals(o)) write(f, s);
        extractInlineXml(f);
        continue;
      }
      if (!s.equals(o)) write(f, s);
    }
  }

  /** In each declare-styleable: drop duplicate attrs and android: attrs unknown to API 29. */
  static String fixStyleables(String s) {
    return replaceAll(s, "(?s)<declare-styleable\\b[^>]*>.*?</declare-styleable>", m -> {
      Set<String> seen = new HashSet<>();
      Matcher sn = Pattern.compile("<declare-styleable\\s+name=\"([^\"]+)\"").matcher(m.group());
      // Dots become underscores to match R field names ("Foo.Bar" gives "Foo_Bar"); a styleable
      // without a name records as "?".
      String styleable = sn.find() ? sn.group(1).replace('.', '_') : "?";
      return replaceAll(m.group(), "(?s)<attr\\b([^>]*?)(/>|>.*?</attr>)", a -> {
        Matcher nm = Pattern.compile("name=\"([^\"]+)\"").matcher(a.group(1));
        if (!nm.find()) return a.group();
        String n = nm.group(1);
        // seen is new for each styleable, so an attr name repeated within one styleable keeps only
        // its first occurrence.
        if (!seen.add(n)) return "";
        if (!n.startsWith("android:")) return a.group();
        // substring(8) strips the "android:" prefix, so "android:lStar" is looked up as
        // attr/lStar.
        if (!knownAndroid("attr/" + n.substring(8))) {
          removedStyleableAttrs.add(styleable + "|" + n.substring(8));
          return "";
        }
        // Known framework attrs are rewritten as bare self-closing tags, dropping any format or
        // body.
        return "<attr name=\"" + n + "\"/>"; // aapt 1: no format= on framework attrs
      });
    });
  }

  /** aapt2's inline resources (<aapt:attr name="android:drawable">...) become separate files. */
  static void extractInlineXml(Path f) throws Exception {
    // The default factory is not namespace aware, so "aapt:attr" and "xmlns:aapt" are matched as
    // plain names.
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    Document doc = dbf.newDocumentBuilder().parse(f.toFile());
    Element root = doc.getDocumentElement();
    String base = f.getFileName().toString().replaceAll("\\.xml$", "");
    // One counter is shared through the recursion over this file, so the extracted names base__0,
    // base__1, ... don't clash.
    int[] counter = {0};
    extractFrom(root, root, f, base, counter);
    root.removeAttribute("xmlns:aapt");
    writeXml(doc, f);
  }

  static void extractFrom(Element root, Element e, Path f, String base, int[] counter) throws Exception {
    NodeList kids = e.getChildNodes();
    // The NodeList is live and shrinks with each removeChild; walking from the end keeps the
    // remaining indexes valid, so numbering runs from the last child to the first.
    for (int i = kids.getLength() - 1; i >= 0; i--) {
      if (!(kids.item(i) instanceof Element)) continue;
      Element k = (Element) kids.item(i);
      if (k.getTagName().equals("aapt:attr")) {
        Element content = null;
        // When an aapt:attr holds several elements, the last one is the one kept.
        for (Node n = k.getFirstChild(); n != null; n = n.getNextSibling())
          if (n instanceof Element) content = (Element) n;
        String attr = k.getAttribute("name");
        e.removeChild(k);
        // An aapt:attr with no element inside is only removed.
        if (content == null) continue;
        String name = base + "__" + (counter[0]++);
        Document sub = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element copy = (Element) sub.importNode(content, true);
        NamedNodeMap ra = root.getAttributes();
        // The root's xmlns declarations are copied onto the new root unless it already declares
        // them, so prefixes such as android: still resolve in the extracted file.
        for (int j = 0; j < ra.getLength(); j++) {
          Attr a = (Attr) ra.item(j);
          if (a.getName().startsWith("xmlns:") && !copy.hasAttribute(a.getName())) copy.setAttribute(a.getName(), a.getValue());
        }
        sub.appendChild(copy);
        // Nested aapt:attr inside the extracted content get their own counter, so "icon__0" yields
        // "icon__0__0".
        extractFrom(copy, copy, f, name, new int[] {0});
        copy.removeAttribute("xmlns:aapt");
        writeXml(sub, f.resolveSibling(name + ".xml"));
        // The type is the folder name before its first '-'. icon.xml in drawable-v24 gives
        // drawable-v24/icon__0.xml and the attribute value "@drawable/icon__0".
        String type = f.getParent().getFileName().toString().split("-")[0];
        e.setAttribute(attr, "@" + type + "/" + name);
      } else {
        extractFrom(root, k, f, base, counter);
      }
    }
  }

  /**
   * AndroidX code reads R.styleable fields for framework attrs newer than API 29 (for example
   * ColorStateListItem_android_lStar). aapt could not link them, so add them to R.java by hand:
   * the attr's real id (read from android.R$attr in android-all) goes into the styleable's int[]
   * (kept sorted, as the runtime expects) and the index fields are renumbered.
   */
  static void patchStyleables(Path gen, Path androidAll) throws Exception {
    // With nothing removed, the androidAll jar is never opened.
    if (removedStyleableAttrs.isEmpty()) return;
    Map<String, Integer> ids = new HashMap<>();
    // The null parent makes android.R$attr load only from the given jar, not from this program's
    // classpath; getInt(null) reads each static field's value.
    try (java.net.URLClassLoader cl = new java.net.URLClassLoader(new java.net.URL[] {androidAll.toUri().toURL()}, null)) {
      for (java.lang.reflect.Field f : cl.loadClass("android.R$attr").getFields()) ids.put(f.getName(), f.getInt(null));
    }
    List<Path> rFiles;
    try (Stream<Path> s = Files.walk(gen)) { rFiles = s.filter(f -> f.getFileName().toString().equals("R.java")).collect(Collectors.toList()); }
    for (Path rf : rFiles) {
      String src = read(rf);
      // Only the text from the styleable class on is edited; an R.java without one is left as it
      // is.
      int start = src.indexOf("public static final class styleable {");
      if (start < 0) continue;
      String head = src.substring(0, start), body = src.substring(start);
      for (String entry : removedStyleableAttrs) {
        String styleable = entry.substring(0, entry.indexOf('|')), attr = entry.substring(entry.indexOf('|') + 1);
        Integer id = ids.get(attr);
        if (id == null) continue; // not in SDK 35 either
        // A styleable whose int[] is not in this R.java is skipped.
        Matcher am = Pattern.compile("(public static final int\\[\\] " + Pattern.quote(styleable) + " = \\{)([^}]*)(\\};)").matcher(body);
        if (!am.find()) continue;
        List<Integer> arr = new ArrayList<>();
        for (String h : am.group(2).split(",")) if (!h.isBlank()) arr.add(Integer.decode(h.trim()));
        int k = 0;
        while (k < arr.size() && Integer.compareUnsigned(arr.get(k), id) < 0) k++;
        arr.add(k, id);
        String newArr = am.group(1) + "\n            " + arr.stream().map(i -> String.format("0x%08x", i)).collect(Collectors.joining(", ")) + "\n        " + am.group(3);
        body = body.substring(0, am.start()) + newArr + body.substring(am.end());
        // The lambda below needs an effectively final copy of k.
        final int kk = k;
        // All array names are collected so that the fields of a longer styleable (Foo_Bar beside
        // Foo) are not taken for this one's.
        Set<String> arrays = new HashSet<>();
        Matcher an = Pattern.compile("public static final int\\[\\] (\\w+) =").matcher(body);
        while (an.find()) arrays.add(an.group(1));
        // Index fields at or after k move up by one: with k = 1, Foo_a = 0 stays and Foo_b = 1
        // becomes 2.
        body = replaceAll(body, "public static final int (" + Pattern.quote(styleable) + "_\\w+) = (\\d+);", fm -> {
          String field = fm.group(1);
          for (String other : arrays) // a field of a longer styleable name (S_x) is not ours
            if (other.length() > styleable.length() && field.startsWith(other + "_")) return fm.group();
          int idx = Integer.parseInt(fm.group(2));
          return "public static final int " + field + " = " + (idx >= kk ? idx + 1 : idx) + ";";
        });
        // The index field of the added attr goes right after the rewritten array, with the value
        // k.
        body = body.replace(newArr, newArr + "\n        public static final int " + styleable + "_android_" + attr + " = " + k + ";");
      }
      write(rf, head + body);
    }
    System.out.println("[aar-resources] framework attrs newer than API " + MAX_API + " added to R.styleable: " + removedStyleableAttrs);
  }

  // ---------------------------------------------------------------- small helpers

  interface Fn { String apply(Matcher m); }

  /**
   * DOTALL is always on; the replacement text is quoted, so a $ or \ it contains is written
   * literally.
   */
  static String replaceAll(String s, String regex, Fn fn) {
    Matcher m = Pattern.compile(regex, Pattern.DOTALL).matcher(s);
    StringBuilder sb = new StringBuilder();
    while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(fn.apply(m)));
    m.appendTail(sb);
    return sb.toString();
  }

  /**
   * Sorting gives the XML files a fixed order from run to run.
   */
  static List<Path> xmlFiles(Path res) throws IOException {
    try (Stream<Path> s = Files.walk(res)) {
      return s.filter(p -> p.toString().endsWith(".xml")).sorted().collect(Collectors.toList());
    }
  }

  static boolean hasFiles(Path d) throws IOException {
    try (Stream<Path> s = Files.walk(d)) { return s.anyMatch(Files::isRegularFile); }
  }

  static String read(Path f) throws IOException { return new String(Files.readAllBytes(f), StandardCharsets.UTF_8); }

  static void write(Path f, String s) throws IOException { Files.write(f, s.getBytes(StandardCharsets.UTF_8)); }

  /**
   * The default transformer writes the DOM without indenting and declares utf-8.
   */
  static void writeXml(Document doc, Path f) throws Exception {
    Transformer t = TransformerFactory.newInstance().newTransformer();
    t.setOutputProperty(OutputKeys.ENCODING, "utf-8");
    try (OutputStream os = Files.newOutputStream(f)) { t.transform(new DOMSource(doc), new StreamResult(os)); }
  }

  static void copyTree(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      // Files.walk yields each directory before its contents, so the target folder exists before a
      // file is copied into it; existing files are overwritten.
      for (Path p : (Iterable<Path>) s::iterator) {
        Path t = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(t);
        else Files.copy(p, t, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  static void copyTreeNoOverwrite(Path from, Path to) throws IOException {
    try (Stream<Path> s = Files.walk(from)) {
      for (Path p : (Iterable<Path>) s::iterator) {
        Path t = to.resolve(from.relativize(p).toString());
        if (Files.isDirectory(p)) Files.createDirectories(t);
        else if (!Files.exists(t)) Files.copy(p, t);
      }
    }
  }

  static void deleteTree(Path p) throws IOException {
    if (!Files.exists(p)) return;
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse order puts children before their parents, so each directory is empty by the time
      // it is deleted.
      for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
    }
  }
}

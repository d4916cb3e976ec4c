import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The build's compile set: links every .java and .kt file of roots=a:b into out=DIR, except the files
 * that excludes= names (paths relative to their root, whitespace-separated: the pom's one exclude list).
 * kotlinc and javac both compile out=DIR, so one list leaves a file out of both. Run by exec-maven-plugin.
 */
public class SourceSet {
  public static void main(String[] args) throws IOException {
    Path out = null;
    String[] roots = {};
    Set<String> excludes = new HashSet<>();
    for (String a : args) {
      int i = a.indexOf('=');
      String k = a.substring(0, i), v = a.substring(i + 1);
      if (k.equals("out")) out = Paths.get(v);
      else if (k.equals("roots")) roots = v.split(java.io.File.pathSeparator);
      else if (k.equals("excludes") && !v.isBlank()) excludes.addAll(Arrays.asList(v.trim().split("\\s+")));
    }
    Set<Path> keep = new HashSet<>();
    int linked = 0;
    for (String r : roots) {
      Path root = Paths.get(r).toAbsolutePath();
      if (!Files.isDirectory(root)) continue;
      List<Path> files;
      try (Stream<Path> s = Files.walk(root)) {
        files = s.filter(f -> f.toString().endsWith(".java") || f.toString().endsWith(".kt"))
            .collect(Collectors.toList());
      }
      for (Path f : files) {
        String rel = root.relativize(f).toString();
        if (excludes.contains(rel)) continue;
        Path link = out.resolve(rel);
        keep.add(link);
        linked++;
        if (Files.isSymbolicLink(link) && Files.readSymbolicLink(link).equals(f)) continue;
        Files.createDirectories(link.getParent());
        Files.deleteIfExists(link);
        Files.createSymbolicLink(link, f);
      }
    }
    if (Files.exists(out)) {
      try (Stream<Path> s = Files.walk(out)) {
        for (Path f : s.filter(p -> !Files.isDirectory(p)).collect(Collectors.toList()))
          if (!keep.contains(f)) Files.delete(f);
      }
    }
    System.out.printf("[source-set] %d files compiled, %d left out%n", linked, excludes.size());
  }
}

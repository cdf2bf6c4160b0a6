// Stand-in for jp.hishidama.zip.ZipEntry (hishidama's zip library), which can't be had here:
// the entry name that ZipOutputStream hands on to zip4j.
package jp.hishidama.zip;

public class ZipEntry {
	private final String name;

	public ZipEntry(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

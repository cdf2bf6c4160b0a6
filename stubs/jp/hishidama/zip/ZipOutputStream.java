// Stand-in for the password zip writer jp.hishidama.zip.ZipOutputStream (hishidama's zip
// library), which can't be had here. It keeps the members BackupTask calls and hands the work on
// to zip4j (net.lingala.zip4j), which writes a ZIP standard encrypted ("ZipCrypto") entry.
package jp.hishidama.zip;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public class ZipOutputStream {
	private final OutputStream out;
	private final Charset charset;
	private char[] password;
	private net.lingala.zip4j.io.outputstream.ZipOutputStream zip;

	/** Writes to out; entry names and the password are in the given encoding. */
	public ZipOutputStream(OutputStream out, String encoding) {
		this.out = out;
		this.charset = Charset.forName(encoding);
	}

	/** The password of the entries that follow. */
	public void setPassword(byte[] password) {
		this.password = new String(password, charset).toCharArray();
	}

	/** Starts an entry, encrypted when a password is set. */
	public void putNextEntry(ZipEntry entry) throws IOException {
		if (zip == null) {
			zip = new net.lingala.zip4j.io.outputstream.ZipOutputStream(out, password, charset);
		} else {
			zip.closeEntry();
		}
		ZipParameters parameters = new ZipParameters();
		parameters.setFileNameInZip(entry.getName());
		if (password != null) {
			parameters.setEncryptFiles(true);
			parameters.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
		}
		zip.putNextEntry(parameters);
	}

	public void write(byte[] b, int off, int len) throws IOException {
		zip.write(b, off, len);
	}

	/** Ends the entry and writes the zip's directory. */
	public void close() throws IOException {
		if (zip == null) {
			out.close();
			return;
		}
		zip.closeEntry();
		zip.close();
	}
}

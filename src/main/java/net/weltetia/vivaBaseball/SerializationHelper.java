/*
 * Makes independent copies of object graphs by writing them to a byte array with Java
 * serialization and reading them back. Every object reachable from the source must be
 * Serializable.
 */
package net.weltetia.vivaBaseball;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Deep copies through Java serialization, for the undo snapshots.
 */
public final class SerializationHelper {

	private SerializationHelper() {
	}

	public static Object deepCopy(Serializable source) throws IOException, ClassNotFoundException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(source);
		// Closing flushes the stream, so the byte array is complete before it is read.
		out.close();
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		try {
			// References shared inside the source stay shared in the copy. The caller casts the
			// result.
			return in.readObject();
		} finally {
			in.close();
		}
	}
}

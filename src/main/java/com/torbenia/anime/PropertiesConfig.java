package com.torbenia.anime;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serialisable values in files, one a key. A key is a saved photo's path, so each value is
 * written beside the photo folder, in faceConfig, under the photo's file name.
 */
public class PropertiesConfig {

	private static PropertiesConfig instance;

	public static synchronized PropertiesConfig getInstance() {
		if (instance == null) {
			instance = new PropertiesConfig();
		}
		return instance;
	}

	private File fileOf(String key) {
		File photo = new File(key);
		return new File(new File(photo.getParentFile().getParentFile(), "faceConfig"), photo.getName());
	}

	public void write(String key, Object value) throws IOException {
		File file = fileOf(key);
		file.getParentFile().mkdirs();
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
		try {
			out.writeObject(value);
		} finally {
			out.close();
		}
	}

	/**
	 * Throws IOException (FileNotFoundException) for a key that was never written.
	 */
	public Object read(String key) throws IOException, ClassNotFoundException {
		ObjectInputStream in = new ObjectInputStream(new FileInputStream(fileOf(key)));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}

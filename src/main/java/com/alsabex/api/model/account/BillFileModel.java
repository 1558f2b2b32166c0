/*
 * Serializable holder for one bill file: an id, its format and the file value, all read-only.
 */
package com.alsabex.api.model.account;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape.
 */
public class BillFileModel implements Serializable {

  private final String id;
  private final String fileFormat;
  private final String file;

  public BillFileModel(String id, String fileFormat, String file) {
    this.id = id;
    this.fileFormat = fileFormat;
    this.file = file;
  }

  public final String getFile() {
    return file;
  }

  public final String getFileFormat() {
    return fileFormat;
  }

  @Override
  public final String toString() {
    // Only the id is quoted. For id "7", format "pdf" and file "a" the result is
    // BillFileModel{id='7', fileFormat=pdf, file=a}.
    return "BillFileModel{" + "id='" + id + '\'' + ", fileFormat=" + fileFormat + ", file="
        + file + '}';
  }
}

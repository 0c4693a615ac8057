/*
 * Builds a fixed table from device codes to asset subfolder paths when the class loads. Each path
 * joins "eureka" and a series folder with the platform separator, and two codes share each folder.
 * For example, "e1q" and "e1s" both map to "eureka/e1" when the separator is "/".
 * getModelDirectory returns null for any code not in the table, and FeatureLoader treats that as
 * having no feature file.
 */
package app.feature;

import java.io.File;
import java.util.HashMap;

public abstract class ModelDirectories {

  public static final HashMap modelDirectories = new HashMap();

  static {
    StringBuilder builder = new StringBuilder();
    String separator = File.separator;
    builder.append("eureka");
    builder.append(separator);
    builder.append("e1");
    modelDirectories.put("e1q", builder.toString());
    // A new builder is needed for each entry, or the appended text would pile up across paths.
    builder = new StringBuilder();
    builder.append("eureka");
    builder.append(separator);
    builder.append("e1");
    modelDirectories.put("e1s", builder.toString());
    builder = new StringBuilder();
    builder.append("eureka");
    builder.append(separator);
    builder.append("e2");
    modelDirectories.put("e2q", builder.toString());
    builder = new StringBuilder();
    builder.append("eureka");
    builder.append(separator);
    builder.append("e2");
    modelDirectories.put("e2s", builder.toString());
    builder = new StringBuilder();
    builder.append("eureka");
    builder.append(separator);
    builder.append("e3");
    modelDirectories.put("e3q", builder.toString());
    builder = new StringBuilder();
    builder.append("eureka");
    builder.append(separator);
    builder.append("e3");
    modelDirectories.put("e3s", builder.toString());
  }

  public static String getModelDirectory(String modelName) {
    return (String)modelDirectories.get(modelName);
  }
}

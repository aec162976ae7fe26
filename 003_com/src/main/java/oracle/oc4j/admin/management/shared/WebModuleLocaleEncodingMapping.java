/*
 * Pairs a locale name with the encoding name used for it, both fixed at construction; toString
 * joins them as "locale=encoding".
 */
package oracle.oc4j.admin.management.shared;

import java.io.Serializable;

/**
 * The character encoding a web module uses for a locale.
 */
public class WebModuleLocaleEncodingMapping implements Serializable {
  private String locale_;
  private String encoding_;

  public WebModuleLocaleEncodingMapping(String locale, String encoding) {
    locale_ = locale;
    encoding_ = encoding;
  }

  public String getLocale() {
    return locale_;
  }

  public String getEncoding() {
    return encoding_;
  }

  public String toString() {
    return locale_ + "=" + encoding_;
  }
}

/*
 * Supplies Russian message patterns for the utility error codes through the standard
 * ResourceBundle lookup. ResourceBundle.getBundle picks this class by its locale-suffixed name.
 * The base class reads the pairs from getContents once and caches them. Callers then fetch a
 * pattern by the decimal string of an error code and fill its numbered placeholders themselves.
 * Codes not listed here resolve through the parent bundle that getBundle chains in.
 */
package oracle.ds.v2.util;

/**
 * Implementing the constants interface lets the table refer to the error codes by their
 * unqualified names.
 */
public class DsUtilExceptionRsrcBundle_ru
    extends java.util.ListResourceBundle
    implements DsUtilExceptionConstants
{
  /**
   * ResourceBundle.getBundle creates bundles reflectively, so this public no-argument constructor
   * must stay.
   */
  public DsUtilExceptionRsrcBundle_ru()
  {
    super();
  }

  /**
   * Returns the shared static array itself rather than a copy; ListResourceBundle throws
   * NullPointerException for a null key or value when it builds its lookup map.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each key is Integer.toString of a code, so a lookup with the int itself misses; placeholders
   * are positional, so the Russian network-error text puts {0} before "HTTP" where the Slovak one
   * puts it after, yet {0} still takes the same argument.
   */
  static final Object[][] contents = {
    { Integer.toString(ERR_HTTP_NETWORK_ERROR), "Ошибка сети при выполнении {0} HTTP в {1}." },
    { Integer.toString(ERR_HTTP_STREAM_CLOSED), "Входной HTTP-поток с сервера был закрыт." },
    { Integer.toString(ERR_HTTP_INTERNAL), "Ошибка Интернет во время {0} HTTP в {1}." },
    { Integer.toString(ERR_HTTP_UNKNOWN_PROTOCOL), "Неизвестный протокол HTTP по URL {0}." },
    { Integer.toString(ERR_HTTP_UNKNOWN_METHOD), "Незнакомый метод HTTP {0} при доступе к {1}." },
    { Integer.toString(ERR_HTTP_MALFORMED_URL), "Попытка доступа к неверно сформированному URL {0}." },
    { Integer.toString(ERR_HTTP_INVALID_QUERY), "Недопустимый запрос для {0} HTTP в {1}: {2}." },
    { Integer.toString(ERR_HTTP_STATUS_FATAL), "Неустранимая ошибка HTTP/S {0} во время {1} HTTP в {2}." }, 
    { Integer.toString(ERR_HTTP_STATUS_UNEXPECTED), "Непредвиденная ошибка HTTP/S {0} во время {1} HTTP в {2}."},
    { Integer.toString(ERR_HTTP_NO_COOKIES), "Не было извлечено ни одного жетона." },
    { Integer.toString(ERR_HTTP_INVALID_COOKIE), "Недопустимый жетон был извлечен {0}." },
    { Integer.toString(ERR_HTTP_COOKIE_DECODE_NAME), "Ошибка при декодировании имени жетона {0}." },
    { Integer.toString(ERR_HTTP_COOKIE_DECODE_VALUE), "Ошибка при декодировании значения {0} жетона с именем {1}." },    
	{ Integer.toString(ERR_CERTDB_SET_ERROR), "{0} невозможно назначить в качестве certdb" },

    { Integer.toString(ERR_UNSUPPORTED_RESP_CONTENT_TYPE), "Тип содержимого {0} из ответа HTTP для преобразования в формат XML не поддерживается" },
    { Integer.toString(ERR_ORATITY_PARSING_ERROR), "Внутренняя ошибка при синтаксическом разборе oratidy." },
    { Integer.toString(ERR_HTTP_INPUT_STREAM_XML_PARSING_ERROR), "Невозможно выполнить синтаксический разбор входного потока в XML." },
    
    { Integer.toString(ERR_HTTP_INVALID_SESSION), "Используется недопустимый идентификатор сеанса {0}." },

    { Integer.toString(ERR_SOAP_GENERIC), "Возник общий сбой SOAP." },
    { Integer.toString(ERR_SOAP_INVALID_MIME), "Для сервера SOAP в качестве типа mime ожидался {0}, а получен {1}." },
    { Integer.toString(ERR_SOAP_NOT_XML),  "С сервера SOAP получен недопустимый документ XML {0}." },
    { Integer.toString(ERR_SOAP_NOT_ENVELOPE),  "С сервера SOAP получен недопустимый конверт SOAP {0}." },
    { Integer.toString(ERR_SOAP_NOT_RESPONSE),  "С сервера SOAP с конвертом {0} получен отличный от SOAP ответ." },
    { Integer.toString(ERR_SOAP_NOT_FAULT),  "С сервера SOAP с конвертом {0} получен отличный от SOAP сбой." }
  };
}

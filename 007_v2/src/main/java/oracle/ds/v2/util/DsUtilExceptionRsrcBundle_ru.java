package oracle.ds.v2.util;

/**
 * Russian messages for the util exception codes. They are loaded by ResourceBundle when the locale
 * is ru. Every key here should also appear in the base bundle, so that lookups fall back cleanly.
 */
public class DsUtilExceptionRsrcBundle_ru
    extends java.util.ListResourceBundle
    implements DsUtilExceptionConstants
{
  public DsUtilExceptionRsrcBundle_ru()
  {
    super();
  }

  /**
   * ListResourceBundle calls this once and builds its lookup table from the result. It returns the
   * static array itself, so the rows must never be changed at runtime.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys are numeric codes turned to strings, so a lookup must pass the same decimal text, e.g.
   * "6000". The values are MessageFormat patterns: {0}, {1} and {2} are filled by argument
   * position, and each code must keep the same count of arguments as the other locales.
   */
  static final Object[][] contents = {
    { Integer.toString(6000), "Ошибка сети при выполнении {0} HTTP в {1}." },
    { Integer.toString(6001), "Входной HTTP-поток с сервера был закрыт." },
    { Integer.toString(6002), "Ошибка Интернет во время {0} HTTP в {1}." },
    { Integer.toString(6003), "Неизвестный протокол HTTP по URL {0}." },
    { Integer.toString(6004), "Незнакомый метод HTTP {0} при доступе к {1}." },
    { Integer.toString(6005), "Попытка доступа к неверно сформированному URL {0}." },
    { Integer.toString(6006), "Недопустимый запрос для {0} HTTP в {1}: {2}." },
    { Integer.toString(6010), "Неустранимая ошибка HTTP/S {0} во время {1} HTTP в {2}." }, 
    { Integer.toString(6011), "Непредвиденная ошибка HTTP/S {0} во время {1} HTTP в {2}."},
    { Integer.toString(6020), "Не было извлечено ни одного жетона." },
    { Integer.toString(6021), "Недопустимый жетон был извлечен {0}." },
    { Integer.toString(6022), "Ошибка при декодировании имени жетона {0}." },
    { Integer.toString(6023), "Ошибка при декодировании значения {0} жетона с именем {1}." },    
	{ Integer.toString(6024), "{0} невозможно назначить в качестве certdb" },

    { Integer.toString(6025), "Тип содержимого {0} из ответа HTTP для преобразования в формат XML не поддерживается" },
    { Integer.toString(6026), "Внутренняя ошибка при синтаксическом разборе oratidy." },
    { Integer.toString(6027), "Невозможно выполнить синтаксический разбор входного потока в XML." },
    
    { Integer.toString(6028), "Используется недопустимый идентификатор сеанса {0}." },

    { Integer.toString(6100), "Возник общий сбой SOAP." },
    { Integer.toString(6101), "Для сервера SOAP в качестве типа mime ожидался {0}, а получен {1}." },
    { Integer.toString(6102),  "С сервера SOAP получен недопустимый документ XML {0}." },
    { Integer.toString(6102),  "С сервера SOAP получен недопустимый конверт SOAP {0}." },
    { Integer.toString(6103),  "С сервера SOAP с конвертом {0} получен отличный от SOAP ответ." },
    { Integer.toString(6104),  "С сервера SOAP с конвертом {0} получен отличный от SOAP сбой." }
  };
}

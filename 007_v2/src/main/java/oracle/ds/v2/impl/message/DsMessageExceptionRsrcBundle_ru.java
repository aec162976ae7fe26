package oracle.ds.v2.impl.message;

import java.util.ListResourceBundle;

/**
 * Russian exception messages
 */
public class DsMessageExceptionRsrcBundle_ru
    extends ListResourceBundle
    implements DsMessageExceptionConstants
{
  /**
   * Returns the static table that ListResourceBundle caches on first lookup, so edits made after
   * loading are not seen.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Entries are split across lines, but each is still one key followed by one pattern. Codes and
   * {n} indexes must match the other locale bundles.
   */
  static final Object[][] contents =
  {
      {Integer.toString(2000),
       "Ошибка ввода: добавление пустой части сообщения"},
      {Integer.toString(2001),
       "В сообщении не найдена часть с именем {0}."},
      {Integer.toString(2002),
       "Сообщение должно содержать {0} частей, а содержит {1} частей."},

      {Integer.toString(2100),
       "Создаваемая часть не имеет имени."},
      {Integer.toString(2101),
       "Часть должна иметь имя {0}, а имеет имя {1}."},
      {Integer.toString(2102),
       "Часть {0} должна иметь тип {1}, а имеет тип {2}."},
      {Integer.toString(2103),
       "Часть c именем {0} для XML имеет тип {1}, не соответствующий ни одному типу Java. Ее тип Java: {2}."},
      {Integer.toString(2104),
       "Сбой синтаксического разбора части с именем {0}."},
  };
}

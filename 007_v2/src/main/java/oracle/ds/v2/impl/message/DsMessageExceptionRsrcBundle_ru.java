/*
 * Serves the Russian message patterns for the error codes in the same key layout as the other
 * locale bundles, so a lookup by code works the same whatever locale is chosen.
 */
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
   * The whole table is built once, in the static initializer, when the class loads; this method
   * only exposes that array.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is split over two lines only for layout; each inner array still holds exactly a key
   * and then a text.
   */
  static final Object[][] contents =
  {
      {Integer.toString(ERR_MSG_EMPTY_PART),
       "Ошибка ввода: добавление пустой части сообщения"},
      {Integer.toString(ERR_MSG_PART_NOT_FOUND),
       "В сообщении не найдена часть с именем {0}."},
      {Integer.toString(ERR_MSG_PART_NUM_MISMATCH),
       "Сообщение должно содержать {0} частей, а содержит {1} частей."},

      {Integer.toString(ERR_PART_NO_NAME),
       "Создаваемая часть не имеет имени."},
      {Integer.toString(ERR_PART_WRONG_NAME),
       "Часть должна иметь имя {0}, а имеет имя {1}."},
      {Integer.toString(ERR_PART_WRONG_TYPE),
       "Часть {0} должна иметь тип {1}, а имеет тип {2}."},
      {Integer.toString(ERR_PART_NO_TYPE_DEF),
       "Часть c именем {0} для XML имеет тип {1}, не соответствующий ни одному типу Java. Ее тип Java: {2}."},
      {Integer.toString(ERR_PART_PARSE_FAILED),
       "Сбой синтаксического разбора части с именем {0}."},
  };
}

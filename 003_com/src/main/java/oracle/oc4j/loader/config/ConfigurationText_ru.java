/*
 * Provides the Russian messages for loader configuration errors as a ListResourceBundle matched to
 * the _ru locale. Lookup goes by the key string, so the keys here mirror those of the other locale
 * tables and only the pattern text differs.
 */
package oracle.oc4j.loader.config;

import java.util.ListResourceBundle;

public class ConfigurationText_ru extends ListResourceBundle
{
    /**
     * Each row is a key and pattern pair. A pattern may reorder words but keeps each placeholder
     * number tied to its argument position. For example, shared.library.sub.element.required still
     * takes the library name as {0} and the location as {1}, even though the Russian sentence puts
     * them first.
     */
    static final private Object[][] text = {
        {"code.source.root.not.found", "Путь к корневому каталогу исходных кодов \"{0}\" не существует."},
        {"code.source.not.found", "Невозможно найти исходный код \"{0}\" для совместно используемой "
         + "библиотеки \"{1}\" в {2}."},
        {"code.source.star.not.allowed", "Путь к исходному коду =\"*\" не может использоваться, когда library-compatible=\"true\"."},
        {"parent.not.found", "Родительский загрузчик \"{0}:{1}\" не найден."},
        {"library.name.required", "Имя совместно используемой библиотеки не определено."},
        {"version.number.required", "Номер версии совместно используемой библиотеки не определен."},
        {"shared.library.sub.element.required", "Для совместно используемой библиотеки \"{0}\" в {1} требуется хотя бы один "
         + "элемент исходного кода или импорта совместно используемой библиотеки."},
        {"duplicate.import", "Совместно используемая библиотека \"{0}\" импортирована несколько раз."},
        {"shared.library.not.found", "Невозможно найти совместно используемую библиотеку \"{0}\"."},
        {"shared.library.version.min.not.found", "Невозможно найти совместно используемую библиотеку \"{0}\" с минимальной "
         + "версией {1}. Найдена {2}."},
        {"shared.library.version.max.not.found", "Невозможно найти совместно используемую библиотеку \"{0}\" с максимальной "
         + "версией {1}. Найдена {2}."},
        {"shared.library.version.not.found", "Невозможно найти совместно используемую библиотеку \"{0}\" с версией в указанном "
         + "диапазоне: от {1} до {2}. Найдена {3}."}
    };

    /**
     * Returns the static table itself.
     */
    public Object[][] getContents()
    {
        return text;
    }
}

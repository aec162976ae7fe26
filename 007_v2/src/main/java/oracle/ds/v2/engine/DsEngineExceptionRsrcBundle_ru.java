package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

/**
 * Russian entries for the engine's exception messages, picked for the ru locale. The keys match
 * the other bundles one for one.
 */
public class DsEngineExceptionRsrcBundle_ru extends ListResourceBundle 
    implements DsEngineExceptionConstants {

	public Object[][] getContents() {
		return contents;		
	}

	/**
	 * The Cyrillic text is written directly, so compiling with a different source encoding garbles
	 * the messages. Each {0} is a MessageFormat argument.
	 */
	static final Object[][] contents = { 
        {Integer.toString(1000),
         "Недопустимый параметр сеанса {0}."},
        {Integer.toString(1001),
         "Недопустимое определение находящегося в использовании адаптера"},
        {Integer.toString(1002),
         "Включенный в использование адаптер {0} не существует."},
        {Integer.toString(1003),
         "Включенный в использование адаптер {0} не реализует интерфейс адаптера."},
        {Integer.toString(1004),
         "Невозможно создать экземпляр включенного в использование адаптера {0}."},
        {Integer.toString(1005),
         "Невозможно обратиться к включенному в использование адаптеру {0}."},
        {Integer.toString(1006),
         "Тип службы не является типом механизма."},
        {Integer.toString(1007),
         "Невозможно создать экземпляр загрузчика класса адаптера для конкретной службы."},
        {Integer.toString(1008),
        "При выполнении потока операций имело место недопустимое сообщение."}    
    };

}

/*
 * Holds the Russian engine exception messages for lookups under the ru locale.
 * ResourceBundle.getBundle chooses the class by its suffix, and getContents gives the inherited
 * lookup its code-to-text pairs.
 */
package oracle.ds.v2.engine;

import java.util.ListResourceBundle;

public class DsEngineExceptionRsrcBundle_ru extends ListResourceBundle 
    implements DsEngineExceptionConstants {

	/**
	 * Every call returns the same static array, so the table is shared and never rebuilt.
	 */
	public Object[][] getContents() {
		return contents;		
	}

	static final Object[][] contents = { 
        {Integer.toString(ERR_INVALID_SESSION),
         "Недопустимый параметр сеанса {0}."},
        {Integer.toString(ERR_INVALID_ADAPTOR_DEFINITION),
         "Недопустимое определение находящегося в использовании адаптера"},
        {Integer.toString(ERR_ADAPTOR_NOT_EXIST),
         "Включенный в использование адаптер {0} не существует."},
        {Integer.toString(ERR_ADAPTOR_CAST_ERROR),
         "Включенный в использование адаптер {0} не реализует интерфейс адаптера."},
        {Integer.toString(ERR_ADAPTOR_INSTANTIATION_FAILURE),
         "Невозможно создать экземпляр включенного в использование адаптера {0}."},
        {Integer.toString(ERR_ADAPTOR_ILLEGAL_ACCESS),
         "Невозможно обратиться к включенному в использование адаптеру {0}."},
        {Integer.toString(ERR_DSERVICE_NOT_ENGINE_TYPE),
         "Тип службы не является типом механизма."},
        {Integer.toString(ERR_ADAPTOR_CLASSLOADER_CREATION_FAILURE),
         "Невозможно создать экземпляр загрузчика класса адаптера для конкретной службы."},
        {Integer.toString(ERR_INVALID_MESSAGE),
        "При выполнении потока операций имело место недопустимое сообщение."}    
    };

}

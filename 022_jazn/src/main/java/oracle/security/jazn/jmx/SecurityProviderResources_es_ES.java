/*
 * Maps securityprovidermanager_ keys to Spanish descriptions, as the bundle selected for a locale
 * with Spanish as language and Spain as country. Given the base name
 * oracle.security.jazn.jmx.SecurityProviderResources and such a locale, ResourceBundle.getBundle
 * tries the _es_ES candidate first and creates this class reflectively. It links the _es bundle in
 * this package as the parent, followed by any less specific bundle found after it. Lookups check
 * this table first and move up the parent chain only for keys it lacks. The rows are read from
 * getContents once per instance, on the first lookup, into an internal map.
 */
package oracle.security.jazn.jmx;

import java.util.ListResourceBundle;

/**
 * Only the exact class name, base name plus _es_ES, lets the loader pick this bundle for Spain.
 * Renaming it sends such lookups to the _es bundle instead, which still answers them for every key
 * it holds. The class needs to stay public with the implicit public no-argument constructor for
 * reflective creation. A key added only to the _es table still resolves for Spain through the
 * parent link, but a key added only here is invisible to a plain Spanish locale without a country.
 */
public class SecurityProviderResources_es_ES extends ListResourceBundle {

  /**
   * Each pair is key then value; ListResourceBundle uses only positions 0 and 1, casts the key to
   * String, and rejects a null key or value with NullPointerException, so rows must keep that
   * shape. A repeated key is not an error; the row further down wins when the lookup map is
   * filled. Because a row here overrides the parent row with the same key, changing the text in
   * only one of the two Spanish tables makes Spain and other Spanish locales show different
   * wording. Accented letters use Unicode escapes so the source stays ASCII-only, and the value
   * built with + is one compile-time constant String.
   */
  private static final Object[][] contents = {

    {
      "securityprovidermanager_properties",
      "Propiedades de Configuraci\u00f3n"
    },
    {
      "securityprovidermanager_securityProvider", "Tipo de proveedor de seguridad"
    },
    {
      "securityprovidermanager_getSecurityProvider",
      "Obtener el nombre de objeto de MBean del proveedor de seguridad de una " +
      "aplicaci\u00f3n determinada."
    },
    {
      "securityprovidermanager_getAvailableSecurityProviders",
      "Obtener todos los proveedores de seguridad soportados."
    },
    {
      "securityprovidermanager_setProperty",
      "Definir la propiedad de proveedor de seguridad"
    },
    {
      "securityprovidermanager_getProperty",
      "Obtener la propiedad de proveedor de seguridad"
    },
    {
      "securityprovidermanager_removeProperty",
      "Eliminar la propiedad de servidor de seguridad"
    },
    {
      "securityprovidermanager_listUsers",
      "Mostrar todos los usuarios"
    },
    {
      "securityprovidermanager_listUsers_realm",
      "Mostrar todos los usuarios de un dominio determinado"
    },
    {
      "securityprovidermanager_listUserswRole",
      "Mostrar todos los usuarios de un dominio determinado con el rol especificado"
    },
    {
      "securityprovidermanager_listUserswPerm",
      "Mostrar todos los usuarios de un dominio determinado con el permiso especificado"
    },
    {
      "securityprovidermanager_listRoles",
      "Mostrar todos los roles"
    },
    {
      "securityprovidermanager_listRoles_realm",
      "Mostrar todos los roles de un dominio determinado"
    },
    {
      "securityprovidermanager_listRoles_realm_user",
      "Mostrar todos los roles de un dominio determinado para el usuario especificado"
    },
    {
      "securityprovidermanager_listUserRoles",
      "Mostrar todos los roles para todos los usuarios de un dominio determinado"
    },
    {
      "securityprovidermanager_listRoleRoles",
      "Mostrar todos los roles de un dominio determinado con el rol especificado"
    },
    {
      "securityprovidermanager_listRealms",
      "Mostrar todos los dominios"
    },
    {
      "securityprovidermanager_listLoginModules",
      "Mostrar todos los m\u00f3dulos de conexi\u00f3n de todas las aplicaciones"
    },
    {
      "securityprovidermanager_listLoginModules_application",
      "Mostrar todos los m\u00f3dulos de conexi\u00f3n de la aplicaci\u00f3n especificada"
    },
    {
      "securityprovidermanager_listLoginModule",
      "Mostrar detalles de un m\u00f3dulo de conexi\u00f3n determinado de la aplicaci\u00f3n especificada"
    },
    {
      "securityprovidermanager_addUser",
      "Agregar un nuevo usuario al dominio especificado"
    },
    {
      "securityprovidermanager_addRole",
      "Agregar un nuevo rol al dominio especificado"
    },
    {
      "securityprovidermanager_addRealm",
      "Agregar un nuevo domino"
    },
    {
      "securityprovidermanager_setLoginModule",
      "Actualicar el m\u00f3dulo de conexi\u00f3n de la aplicaci\u00f3n especificada si ya se ha configurado, de lo contrario, agregar un nuevo m\u00f3dulo de conexi\u00f3n para la aplicaci\u00f3n"
    },
    {
      "securityprovidermanager_remUser",
      "Eliminar un usuario determinado del dominio especificado"
    },
    {
      "securityprovidermanager_remRole",
      "Eliminar un rol determinado del dominio especificado"
    },
    {
      "securityprovidermanager_remRealm",
      "Eliminar el dominio especificado"
    },
    {
      "securityprovidermanager_remLoginModule",
      "Eliminar un m\u00f3dulo de conexi\u00f3n determinado de la aplicaci\u00f3n especificada"
    },
    {
      "securityprovidermanager_listUserPerms",
      "Mostrar todos los permisos otorgados al usuario especificado"
    },
    {
      "securityprovidermanager_listRolePerms",
      "Mostrar todos los permisos otorgados al rol especificado"
    },
    {
      "securityprovidermanager_listPrncplPerms",
      "Mostrar todos los permisos otorgados al principal especificado"
    },
    {
      "securityprovidermanager_grantUserPerm",
      "Otorgar un permiso determinado al usuario especificado"
    },
    {
      "securityprovidermanager_grantRolePerm",
      "Otorgar un permiso determinado al rol especificado"
    },
    {
      "securityprovidermanager_grantPrncplPerm",
      "Otorgar un permiso determinado al principal especificado"
    },
    {
      "securityprovidermanager_grantUserRole",
      "Otorgar un rol determinado al usuario especificado"
    },

    {
      "securityprovidermanager_grantUserRoles",
      "Otorgar roles determinados al usuario especificado"
    },

    {
      "securityprovidermanager_grantRoleRole",
      "Otorgar un rol determinado al rol especificado"
    },

    {
      "securityprovidermanager_revokeUserRole",
      "Revocar un rol determinado del usuario especificado"
    },

    {
      "securityprovidermanager_revokeUserRoles",
      "Revocar roles determinados del usuario especificado"
    },

    {
      "securityprovidermanager_revokeRoleRole",
      "Revocar un rol determinado del rol especificado"
    },

    {
      "securityprovidermanager_revokeUserPerm",
      "Revocar un permiso determinado del usuario especificado"
    },
    {
      "securityprovidermanager_revokeRolePerm",
      "Revocar un permiso determinado del rol especificado"
    },
    {
      "securityprovidermanager_revokePrncplPerm",
      "Revocar un permiso determinado del principal especificado"
    },
    {
      "securityprovidermanager_setPasswd",
      "Cambiar la contrase\u00f1a del usuario especificado"
    },
    {
      "securityprovidermanager_checkPwd",
      "Autenticar el usuario especificado"
    },
    {
      "securityprovidermanager_parseOrionXML",
      "Analizar el proveedor espec\u00edfico de Orion"
    },

    {
      "securityprovidermanager_getRealmRoleCount",
      "Obtener el n\u00famero de roles en el dominio especificado"
    },

    {
      "securityprovidermanager_getRealmUserCount",
      "Obtener el n\u00famero de usuarios en el dominio especificado"
    },

    {
      "securityprovidermanager_getRealmsRoleCount",
      "Obtener el n\u00famero de roles en todos los dominios"
    },

    {
      "securityprovidermanager_getRealmsUserCount",
      "Obtener el n\u00famero de usuarios en todos los dominios"
    },

    {
      "securityprovidermanager_getRolesUserCount",
      "Obtener el n\u00famero de usuarios en todos los roles del dominio especificado"
    },

    {
      "securityprovidermanager_getJaznDataDescriptor",
      "Obtener los datos de proveedor de esta aplicaci\u00f3n"
    },
    {
      "securityprovidermanager_setSecurityProvider",
      "Definir el proveedor de seguridad y las propiedades de proveedor de seguridad"
    },
    {
      "securityprovidermanager_getLDAPLoginModuleDefaultOptions",
      "Obtener los valores por defecto de las opciones de m\u00f3dulo de conexi\u00f3n del servidor especificado."
    },
    {
      "securityprovidermanager_getLDAPLoginModuleOptions",
      "Obtener una lista de todos los nombres de opci\u00f3n soportados para LDAPLoginModule."
    },
    {
      "securityprovidermanager_validateLDAPLoginModuleOptions",
      "Validar las opciones de LDAPLoginModule."
    },
    {
      "securityprovidermanager_getLoginModuleControlFlagTypes",
      "Obtener todos los valores posibles del indicador de control de m\u00f3dulo de conexi\u00f3n."
    },

    {
      "securityprovidermanager_addIndirectUser",
      "Agregar un usuario para contrase\u00f1a indirecta."
    },

    {
      "securityprovidermanager_associateOC4JWithOID",
      "Configurar la instancia de OC4J para utilizar OID como proveedor de seguridad."
    },

    {
      "securityprovidermanager_isOC4JAssociatedWithOID",
      "Comprobar si la instancia de OC4J se ha asociado a OID."
    },

    {
      "securityprovidermanager_listOIDRealms",
      "Mostrar todos los dominios de OID."
    },

    {
      "securityprovidermanager_listOIDRoles_realm",
      "Mostrar todos los roles de OID que pertenecen al dominio especificado."
    },

    {
      "securityprovidermanager_getOIDDefaultRealm",
      "Obtener el dominio por defecto de OID."
    },

    {
      "securityprovidermanager_getOIDHost",
      "Obtener el nombre de host de OID."
    },

    {
      "securityprovidermanager_getOIDPort",
      "Obtener el puerto de OID."
    },

    {
      "securityprovidermanager_setAssertionIssuerConfig",
      "Definir nombre del emisor de la afirmaci\u00f3n, alias de la clave de certificaci\u00f3n ra\u00edz del emisor, ruta de acceso del almac\u00e9n de claves del emisor, contrase\u00f1a del almac\u00e9n de claves del emisor, tipo de almac\u00e9n de claves del emisor"
    },

    {
      "securityprovidermanager_getAssertionIssuerConfig",
      "Obtener todos los nombres de emisores de afirmaci\u00f3n, alias de clave de certificaci\u00f3n ra\u00edz de emisor."
    },
    {
      "securityprovidermanager_removeAssertionIssuerConfig",
      "Eliminar la configuraci\u00f3n de emisor de afirmaci\u00f3n para el nombre de emisor especificado."
    },
    {
      "securityprovidermanager_isConfigDirty",
      "Comprobar si el proveedor de seguridad se ha modificado."
    },
    {
      "securityprovidermanager_isUserDeactivated",
      "Compruebe si se ha desactivado el usuario."
    },
    {
      "securityprovidermanager_setUserDeactivation",
      "Defina la desactivaci\u00f3n del usuario."
    }
 };

  /**
   * Called by ListResourceBundle when an instance first needs its map for getObject, getString or
   * getKeys; with the cache in ResourceBundle.getBundle this is usually once per loader and
   * locale. Worked example: for a Spain locale, getString with key
   * securityprovidermanager_getOIDPort matches a row here and returns Obtener el puerto de OID.
   * without touching the parent. A key missing here but present in the _es table comes from there,
   * and one missing from both and from any further parent ends in MissingResourceException.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array, not a copy, so all instances give out the same rows. Writes
    // into it before an instance's first lookup reach that instance's map, and later writes do
    // not, because the map is built once.
    return contents;
  }
}

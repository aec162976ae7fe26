/*
 * Supplies the Thai texts for the same JCA connector log keys as the Swedish bundle in this
 * package. It pairs each public key constant with a text in the contents table and returns that
 * table through getContents to LogMessageBundle. Messages are chosen by key constant and filled by
 * {n} argument position. A new key needs a row in both bundles, with the same constant value.
 */
package oracle.j2ee.connector.logging;

import oracle.j2ee.util.LogMessageBundle;

public class JCACommonMessageBundle_th extends LogMessageBundle 
{
   //-----------------------------------------------------------------------
   // MEMBER VARIABLES
   //-----------------------------------------------------------------------
   public static final String KEY_CANNOT_FIND_CONNPOOL_IMPL = "J2EE JCAC0001";
   /**
    * The constant values must match the Swedish bundle exactly; a changed suffix in one bundle
    * would leave that key without a matching row in the other.
    */
   public static final String KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE = "J2EE JCAC0002";
   public static final String KEY_CANNOT_CREATE_CONNPOOL = "J2EE JCAC0003";
   public static final String KEY_SEVERE_EXCEPTION = "J2EE JCAC0004";
   public static final String KEY_CANNOT_SET_LOGWRITER = "J2EE JCAC0005";
   public static final String KEY_ERROR_ACM_INIT       = "J2EE JCAC0006";
   public static final String KEY_ERROR_ACM_INIT_NO_RAELEMENT = "J2EE JCAC0007";
   public static final String KEY_INFO_NO_OUTBOUND_SUPPORT = "J2EE JCAC0008";
   public static final String KEY_ERROR_SET_JAVABEAN_PROPERTY = "J2EE JCAC0009";
   /**
    * This text and the JavaBean property text wrap arguments in doubled apostrophes. Under
    * java.text.MessageFormat rules, '' prints one apostrophe, so ''{1}'' with pool1 prints 'pool1'
    * and the marker is still filled. A single apostrophe would start a quoted section and print
    * {1} literally.
    */
   public static final String KEY_ERROR_SHARED_CONNPOOL_DEFINITION = "J2EE JCAC0010";
   public static final String KEY_ERROR_CREATING_MCF               = "J2EE JCAC0011";
   public static final String KEY_ERROR_BINDING_CF                 = "J2EE JCAC0012";
   public static final String KEY_ERROR_SETTINGUP_RA               = "J2EE JCAC0013";
   public static final String KEY_CANNOT_CREATE_MC_NULL_CONTEXT    = "J2EE JCAC0014";
   public static final String KEY_CANNOT_CREATE_MC_NO_MCF        = "J2EE JCAC0015";
   public static final String KEY_STOP_CALLED = "J2EE JCAC0016";
   public static final String KEY_DESTROY_CALLED = "J2EE JCAC0017";
   public static final String KEY_LAZY_ENLIST_CALLED  = "J2EE JCAC0018";
   public static final String KEY_DESTROY_EXCEPTION = "J2EE JCAC0019";
   public static final String KEY_SET_CF_EXCEPTION = "J2EE JCAC0020";
   public static final String KEY_SET_LOGWRITER_EXCEPTION = "J2EE JCAC0021";
   public static final String KEY_SET_LOGWRITER_LOG_EXCEPTION = "J2EE JCAC0022";
   public static final String KEY_SET_PRINCIPAL_MAP_EXCEPTION = "J2EE JCAC0023";
   
   /**
    * These three keys take the arguments as the whole text, so the logged line carries no Thai
    * wording of its own.
    */
   public static final String KEY_SEVERE_THROWABLE = "J2EE JCAC0024";
   public static final String KEY_SEVERE_THROWABLE_WITH_MESSAGE = "J2EE JCAC0025";
   public static final String KEY_INFO_MESSAGE = "J2EE JCAC0026";

   /**
    * There are 26 rows, one for each constant, in declaration order. As in the Swedish table,
    * KEY_ERROR_CREATING_MCF and KEY_ERROR_SETTINGUP_RA put {2} first, so the third argument, the
    * error, appears before the MCF named by the second argument.
    */
   private static final Object[][] contents =
   {
      {KEY_CANNOT_FIND_CONNPOOL_IMPL,        "ไม่พบคลาสการใช้งาน ConnectionPool {0}"},
      {KEY_NOT_IMPLEMENT_CONNPOOL_INTERFACE, "{0} ไม่ใช้อินเตอร์เฟซ oracle.j2ee.connector.ConnectionPool"},
      {KEY_CANNOT_CREATE_CONNPOOL,            "ไม่สามารถสร้างพูลการเชื่อมต่อสำหรับ CF ที่ JNDI loc: {0}"},
      {KEY_SEVERE_EXCEPTION, "{0}"},
      {KEY_CANNOT_SET_LOGWRITER, "setLogWriter ทำงานล้มเหลวที่คลาส MCF  OC4J จะพยายามอีกครั้งเมื่อมีการดึงข้อมูลการเชื่อมต่อครั้งแรก"},
      {KEY_ERROR_ACM_INIT, "เกิดข้อผิดพลาดในการเริ่มต้น ApplicationConnectionManager - ConnectorArchive และ Application ต้องไม่เป็นนัล"},
      {KEY_ERROR_ACM_INIT_NO_RAELEMENT, "ไม่มีการกำหนดอีลิเมนต์ resourceadapter ใน Descriptor การใช้งานของ {0}"},
      {KEY_INFO_NO_OUTBOUND_SUPPORT, "อะแดปเตอร์ทรัพยากรไม่รองรับการสื่อสารเอาต์บาวด์"},
      {KEY_ERROR_SET_JAVABEAN_PROPERTY, "เกิดข้อผิดพลาดในการตั้งค่าคุณสมบัติของ JavaBean ''{0}'' สำหรับ ''{1}'' สำหรับ {2}"},
      {KEY_ERROR_SHARED_CONNPOOL_DEFINITION, "เกิดข้อผิดพลาดในการตั้งค่าอะแดปเตอร์ทรัพยากรสำหรับ {0} ไม่ได้กำหนดพูลการเชื่อมต่อที่ใช้ร่วมกัน ''{1}''"},
      {KEY_ERROR_CREATING_MCF,               "เกิดข้อผิดพลาด ({2}) ขณะสร้าง MCF ({1}) สำหรับ {0}"},
      {KEY_ERROR_BINDING_CF,               "เกิดข้อผิดพลาด ({1}) ขณะเชื่อมโยง {0} กับ JNDI"},
      {KEY_ERROR_SETTINGUP_RA,               "เกิดข้อผิดพลาด ({2}) ขณะตั้งค่า RA สำหรับ MCF ({1}) สำหรับ {0}"},
      {KEY_CANNOT_CREATE_MC_NULL_CONTEXT, "ไม่สามารถสร้าง ManagedConnection - ConnectionPoolConnectionFactoryContext มีค่าเป็นนัล"},
      {KEY_CANNOT_CREATE_MC_NO_MCF, "ไม่สามารถสร้าง ManagedConnection - ไม่ได้ระบุอินสแตนซ์ ManagedConectionFactory ไว้"},
      {KEY_STOP_CALLED, "เรียกใช้การหยุดที่ ACM"},
      {KEY_DESTROY_CALLED,"เรียกใช้การลบที่ ACM"},
      {KEY_LAZY_ENLIST_CALLED, "เรียกใช้ lazyEnlist() สำหรับ ManagedConnection: {0} แล้ว"}, 
      {KEY_DESTROY_EXCEPTION, "เกิดข้อผิดพลาด {1} ขณะพยายามล้างข้อมูลการเชื่อมต่อสำหรับ CF ที่ตำแหน่ง JNDI {0}"}, 
      {KEY_SET_CF_EXCEPTION, "เกิดข้อผิดพลาด {1} ขณะตั้งค่าคุณสมบัติคอนฟิกสำหรับ CF ที่ตำแหน่ง JNDI {0}"},
      {KEY_SET_LOGWRITER_EXCEPTION, "เกิดข้อผิดพลาด {1} ขณะพยายามกำหนดตัวเขียนล็อกสำหรับ CF ที่ตำแหน่ง JNDI {0}"},
      {KEY_SET_LOGWRITER_LOG_EXCEPTION, "เกิดข้อผิดพลาด {1} ขณะพยายามกำหนดตัวเขียนล็อกของ CF สำหรับล็อก {0}"},
      {KEY_SET_PRINCIPAL_MAP_EXCEPTION, "เกิดข้อผิดพลาด {1} ขณะตั้งค่าอินสแตนซ์การแมปสิ่งที่ต้องตรวจสอบสิทธิ์สำหรับสคีม {0}"},
      {KEY_SEVERE_THROWABLE, "{0}"},
      {KEY_SEVERE_THROWABLE_WITH_MESSAGE, "{0}. {1}"},
     {KEY_INFO_MESSAGE, "{0}"}

   };
 
   /**
    * Returns the contents of the message bundle as an array of message key and message text pairs.
    *
    * @return the contents of the message bundle
    */
   protected Object[][] getContents() 
   {
      // Hands back the static array itself, so any change a caller makes to its rows is seen by
      // every instance of this bundle.
      return contents;
   }

   
}

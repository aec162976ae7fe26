/*
 * BasicUser extended with personal and address fields that are filled once in the constructor. The
 * string getters return an empty string for null, and gender is an index into the genderName
 * table.
 */
package com.dorbevel.security;

public class ExtendedUser extends BasicUser {
    protected String firstName;

    protected String middleName;

    protected String lastName;

    protected String eMail;

    protected String customerId;

    protected String company;

    protected String street;

    protected String postalCode;

    protected String city;

    protected int id;

    protected int age;

    protected int gender;

    public final static int GENDER_UNKNOWN = 0;

    public final static int GENDER_MALE = 1;

    public final static int GENDER_FEMALE = 2;

    /**
     * Indexed by the GENDER_ constants, so names exist only for 0 to 2.
     */
    public final static String[] genderName = { "Unknown", "Male", "Female" };

    public ExtendedUser(String name, String password, String firstName, String middleName, String lastName,
            String eMail, String customerId, String company, String street, String postalCode, String city,
            String country, int age, int gender) {
        // The two-argument super constructor sets the default locale.
        super(name, password);
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.eMail = eMail;
        this.customerId = customerId;
        this.company = company;
        this.street = street;
        this.city = city;
        this.postalCode = postalCode;
        // Age and gender are stored as given, with no range check.
        this.age = age;
        this.gender = gender;
    }

    /**
     * Null reads as empty, like the other string getters.
     */
    public String getFirstName() {
        return (this.firstName == null) ? ("") : (this.firstName);
    }

    public String getMiddleName() {
        return (this.middleName == null) ? ("") : (this.middleName);
    }

    public String getLastName() {
        return (this.lastName == null) ? ("") : (this.lastName);
    }

    public String getRealName() {
        // Parts are joined with single spaces even when they are empty, so a user with only the
        // first name John gives "John" followed by two spaces.
        return this.getFirstName() + ' ' + this.getMiddleName() + ' ' + this.getLastName();
    }

    public String getEMail() {
        return (this.eMail == null) ? ("") : (this.eMail);
    }

    public String getCustomerId() {
        return (this.customerId == null) ? ("") : (this.customerId);
    }

    public String getCompany() {
        return (this.company == null) ? ("") : (this.company);
    }

    public String getStreet() {
        return (this.street == null) ? ("") : (this.street);
    }

    public String getCity() {
        return (this.city == null) ? ("") : (this.city);
    }

    public String getPostalCode() {
        return (this.postalCode == null) ? ("") : (this.postalCode);
    }

    public int getAge() {
        return this.age;
    }

    public int getGender() {
        return this.gender;
    }

    public String getGenderName() {
        // A gender outside 0 to 2 throws ArrayIndexOutOfBoundsException.
        return genderName[this.gender];
    }
}

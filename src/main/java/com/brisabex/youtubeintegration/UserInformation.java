/*
 * Holds a speaker's profile as a bean that Firebase maps field by field: each getter names a child
 * key, so the stored keys are name, gender, date_of_birth, email, mobile_number, education_desc,
 * speciality, address, marriage_status, imageUri, user_type and payment_status. address nests an
 * Address, and payment_status, read through isPayment_status, is the only value that is not text.
 */
package com.brisabex.youtubeintegration;

/**
 * A registered speaker, stored under Registration_data/&lt;uid&gt;.
 */
public class UserInformation {
    String name;
    String gender;
    String date_of_birth;
    String email;
    String mobile_number;
    String education_desc;
    String speciality;
    Address address;
    String marriage_status;
    String imageUri;
    String user_type;
    /**
     * As a primitive boolean, payment_status reads as false when the stored node has no such
     * child, rather than as null.
     */
    boolean payment_status;

    /**
     * Firebase calls this empty constructor when it reads a Registration_data entry; without it,
     * reading a speaker fails.
     */
    public UserInformation() {
    }

    /**
     * The arguments follow the field order; with twelve of them, mostly strings, swapped
     * neighbours compile without complaint, so callers must match the order exactly, as the test
     * does with email fourth and mobile number fifth.
     */
    public UserInformation(String name, String gender, String date_of_birth, String email, String mobile_number, String education_desc, String speciality, Address address, String marriage_status, String imageUri, String user_type, boolean payment_status) {
        this.name = name;
        this.gender = gender;
        this.date_of_birth = date_of_birth;
        this.email = email;
        this.mobile_number = mobile_number;
        this.education_desc = education_desc;
        this.speciality = speciality;
        this.address = address;
        this.marriage_status = marriage_status;
        this.imageUri = imageUri;
        this.user_type = user_type;
        this.payment_status = payment_status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }

    public String getEducation_desc() {
        return education_desc;
    }

    public void setEducation_desc(String education_desc) {
        this.education_desc = education_desc;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getMarriage_status() {
        return marriage_status;
    }

    public void setMarriage_status(String marriage_status) {
        this.marriage_status = marriage_status;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getUser_type() {
        return user_type;
    }

    public void setUser_type(String user_type) {
        this.user_type = user_type;
    }

    public boolean isPayment_status() {
        return payment_status;
    }

    public void setPayment_status(boolean payment_status) {
        this.payment_status = payment_status;
    }
}

package unnamed;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

/**
 * Represents the current user's profile and provides profile persistence facilities.
 */
public class UserProfile {

    private byte[] userId;
    private String name;
    private Date birthdate;
    /**
     * -1 means unknown gender and shows as "Prefer not to say".
     */
    private byte gender = -1;
    private byte[] mugshot;
    private byte privacy;
    private String country;
    private String bio;
    public boolean premium = false;
    public String premiumExpireDate = null;
    public int creditBalance = 0;
    /**
     * Milliseconds; fetch converts the server's seconds by multiplying by 1000.
     */
    public long lastAddressbookBackup = 0;
    
    
    private HttpRequestBase transport;
    
    
    public UserProfile(HttpRequestBase responseTransport) {
        this.transport = responseTransport;
        // All profile requests through this transport ask for binary responses.
        this.transport.setAcceptBinary();
    }

    
    /**
     * Setter method
     */
    public void setUserId(byte[] id) {
        this.userId = id;
    }

    /**
     * Getter method.
     * @return Returns the id.
     */
    public byte[] getUserId() {
        return this.userId;
    }
    
    /**
     * Setter method
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Getter method.
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * Setter method
     */
    public void setBirthdate(Date birthdate) {
        this.birthdate = birthdate;
    }

    /**
     * Getter method.
     * @return Returns the birthdate.
     */
    public Date getBirthdate() {
        return birthdate;
    }

    /**
     * Setter method
     */
    public void setGender(byte gender) {
        this.gender = gender;
    }

    /**
     * Getter method.
     * @return Returns the gender.
     */
    public byte getGender() {
        return gender;
    }
    
    
    /**
     * Setter method
     */
    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Getter method.
     * @return Returns a display representation of the gender.
     */
    public String getGenderLabel() {
        switch(getGender()) {
        case 0: return "Female";
        case 1: return "Male";
        default: return "Prefer not to say";
        }
    }

    /**
     * Setter method
     */
    public void setBio(String bio) {
        this.bio = bio;
    }

    /**
     * Getter method.
     * @return Returns the bio.
     */
    public String getBio() {
        return bio;
    }

    
    /**
     * Setter method
     */
    public void setMugshot(byte[] mugshot) {
        this.mugshot = mugshot;
    }

    /**
     * Getter method.
     * @return Returns the mugshot image or null.
     */
    public byte[] getMugshot() {
        return mugshot;
    }
    
    /**
     * Setter method
     */
    public void setPrivacy(byte p) {
        this.privacy = p;
    }

    /**
     * Getter method.
     * @return Returns the privacy.
     */
    public int getPrivacy() {
        return privacy;
    }

    /**
     * Getter method.
     * @return Returns a display logical representation of privacy.
     */
    public String getPrivacyLabel() {
        switch(privacy) {
        case 0: return "Public profile";
        case 1: return "Private profile";
        default: return "Unkown";
        }
    }

    
    /**
     * Calculates user's age from DOB
     * @return age in years or -1 if unkown
     */
    public int getAge() {
    	if (this.getBirthdate() == null) {
    		return -1;
    	} else {    		
    		Calendar now = Calendar.getInstance();
    		Calendar dob = Calendar.getInstance();
    		dob.setTime(this.getBirthdate());	
	    	// Starts one year low and adds it back once the birthday has passed this year.
	    	int age = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR) - 1;
	    	if (now.get(Calendar.MONTH) > dob.get(Calendar.MONTH)) {
	    		age += 1;
	    	}
	    	// Same month counts as passed from the birthday on, e.g. born 10 May, on 10 May the
	    	// year is added.
	    	if (now.get(Calendar.MONTH) == dob.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) >= dob.get(Calendar.DAY_OF_MONTH)) {
	    		age += 1;
	    	}
	    	return age;
    	}
    }
    
    
    /**
     * Fetch the user's profile information
     * @param id profile id, or null for the own profile
     * @throws IOException
     * @throws UnauthorizedException
     * @throws JsonException
     */
    public void fetch(byte[] id) throws IOException, UnauthorizedException, JsonException {
        HttpResponse response = null;
        if (id == null) {
            response = this.transport.request("/profile", false, null);
        } else {
            response = this.transport.request("/profile/"+new String(id), false, null);
        }
        if (response.getCode() == 401) throw new UnauthorizedException();
        else if (response.getCode() == 200) {
            JsonObject result = response.parseObject();
            Object obj = null;
            // Without a name field the whole response is ignored and the fields keep their old
            // values.
            if ((obj = result.get("name")) != null) {
                if (result.has("id")) {
                    setUserId(HttpUtils.toBytes(result.getString("id")));
                }                
                setName((String)obj);
                if (result.has("birthdate")) {                    
                    setBirthdate(HttpUtils.parseDate(result.getString("birthdate")));
                }                
                if (result.has("gender")) {
                	setGender((byte)result.getInt("gender"));
                } else {
                	// A missing gender resets to -1 instead of keeping the previous value.
                	setGender((byte)-1);
                }
                if (result.has("is_private")) setPrivacy((byte)result.getInt("is_private"));
                if (result.has("country")) {
                    setCountry(result.getString("country"));
                }
                if (result.has("bio")) {
                    setBio(result.getString("bio"));
                }                
                if (result.has("premium_user")) {
                    // Premium is only ever set true here, never cleared by a later fetch.
                    if (result.getBoolean("premium_user") == true) this.premium = true;
                }
                if (result.has("premium_expire_date")) {
                    this.premiumExpireDate = result.getString("premium_expire_date");
                }
                if (result.has("credit_balance")) {
                    this.creditBalance = result.getInt("credit_balance");
                }                
                // Relies on isNull being false only when the key holds a value.
                if (result.isNull("last_addressbook_backup") == false) {
                    this.lastAddressbookBackup = result.getLong("last_addressbook_backup")*1000L;
                }
            }
        } else { // an error!
            HttpUtils.throwHttpError(response.getCode());
        }
        
    }
    
    /**
     * Saves the profile.
     * @return true if the server accepted the profile
     * @throws UnauthorizedException
     */ 
    public boolean save() throws UnauthorizedException {
    	Hashtable fields = new Hashtable(5);
    	fields.put("name", this.getName());
        // Privacy and gender are sent as decimal text, -1 included.
        fields.put("is_private", Integer.toString(this.getPrivacy()));
    	fields.put("gender", Integer.toString(this.getGender()));
    	if (this.getBirthdate() != null) {
            fields.put("birthdate", HttpUtils.formatDate(this.getBirthdate()));
    	}
        if (this.getBio() != null) {
        	fields.put("bio", this.bio);
        }
        // The mugshot is sent as a multipart part even when null.
        HttpResponse response = this.transport.multipartRequest("/profile", false, fields, "mugshot", this.getMugshot(), null);
        if (response.getCode() == 401) throw new UnauthorizedException();
        // Codes other than 200 and 401 return false instead of throwing.
        if (response.getCode() == 200) return true;
        else return false;
    }
    
}

/*
 * Holds one entry made of code, designation, categorie with its codeCategorie, ordre and version,
 * plus a checked flag that both constructors set to false. Only toString is overridden, so
 * equality is identity.
 */
package com.ixsalin.restauration.model;

public class Fiche_Technique 
{
    private Long version;
    private Boolean checked;
    private String code;
    private String designation;
    private String categorie;
    private String codeCategorie;
    /**
     * ordre is a primitive long and starts at 0, while version is a Long and stays null until it
     * is set.
     */
    private long ordre;

    public Fiche_Technique() {
        // checked is a Boolean wrapper, so without this line it would start null and unboxing it
        // would throw; setChecked(null) can still make it null later.
        this.checked=false;
    }

    public Fiche_Technique(String designation, String categorie) {
        this.designation = designation;
        this.categorie = categorie;
        this.checked=false;
    }

    @Override
    public String toString() {
        // For example, new Fiche_Technique("A", "B") prints Fiche_Technique{code='null',
        // designation='A', categorie='B', codeCategorie='null', ordre=0, version=null,
        // checked=false}.
        return "Fiche_Technique{" + "code='" + code + "', designation='" + designation + "', categorie='" + categorie + "', codeCategorie='" + codeCategorie + "', ordre=" + ordre + ", version=" + version + ", checked=" + checked + '}';
    }
    
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

	public String getCategorie() {
		return categorie;
	}

	public void setCategorie(String categorie) {
		this.categorie = categorie;
	}

	public String getCodeCategorie() {
		return codeCategorie;
	}

	public void setCodeCategorie(String codeCategorie) {
		this.codeCategorie = codeCategorie;
	}

	public long getOrdre() {
		return ordre;
	}

	public void setOrdre(long ordre) {
		this.ordre = ordre;
	}

	public Long getVersion() {
		return version;
	}

	public void setVersion(Long version) {
		this.version = version;
	}

	public Boolean getChecked() {
		return checked;
	}

	public void setChecked(Boolean checked) {
		this.checked = checked;
	}
}

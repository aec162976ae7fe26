-- The tables of the JDBC job store (ProviderImpl), their columns in the order of its INSERT statements.
CREATE SEQUENCE IF NOT EXISTS id_seq;
CREATE TABLE IF NOT EXISTS jobs (id INTEGER PRIMARY KEY, appid VARCHAR(256) NOT NULL, description VARCHAR(4000),
  classname VARCHAR(4000) NOT NULL, state INTEGER NOT NULL, loglevel VARCHAR(32), threshold INTEGER, retry INTEGER,
  lasttimeout VARCHAR(32), data BLOB);
CREATE TABLE IF NOT EXISTS listeners (id INTEGER NOT NULL, classname VARCHAR(1000) NOT NULL, PRIMARY KEY (id, classname));
CREATE TABLE IF NOT EXISTS blackouts (name VARCHAR(256) NOT NULL, appid VARCHAR(256) NOT NULL, data BLOB,
  PRIMARY KEY (appid, name));

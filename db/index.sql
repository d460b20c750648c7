-- The index database that samo.indexer.Index reads and writes.
-- docref's column order matters: Index.getReferences reads SELECT * by position.
CREATE TABLE term (word text, num_of_references integer);
CREATE TABLE about (uri text);
CREATE TABLE docref (about_uri text, weight double precision, id integer, term_word text);
CREATE TABLE property (name text, occurrences_of_term integer, docref_id integer);
CREATE SEQUENCE docref_id_sequence;
